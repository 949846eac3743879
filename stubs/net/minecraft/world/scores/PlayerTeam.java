// Stand-in for Minecraft's PlayerTeam: prefix, suffix and colour for member names.
package net.minecraft.world.scores;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
public class PlayerTeam {
	public Component prefix = Component.empty(), suffix = Component.empty();
	public ChatFormatting color = ChatFormatting.RESET;
	public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
		if (team == null) return name.copy();
		return Component.empty().append(team.prefix).append(name).append(team.suffix).withStyle(team.color);
	}
}
