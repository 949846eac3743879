// Stand-in for Minecraft's Objective: a named score list with a display name and number format.
package net.minecraft.world.scores;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
public class Objective {
	private final Scoreboard scoreboard;
	private final Component displayName;
	public NumberFormat numberFormat;
	public Objective(Scoreboard scoreboard, Component displayName) { this.scoreboard = scoreboard; this.displayName = displayName; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public Component getDisplayName() { return displayName; }
	public NumberFormat numberFormatOrDefault(NumberFormat fallback) { return numberFormat != null ? numberFormat : fallback; }
}
