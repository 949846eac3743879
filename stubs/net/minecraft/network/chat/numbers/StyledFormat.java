// Stand-in for Minecraft's StyledFormat: the number in a style.
package net.minecraft.network.chat.numbers;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
public record StyledFormat(Style style) implements NumberFormat {
	public static final StyledFormat SIDEBAR_DEFAULT = new StyledFormat(Style.EMPTY.withColor(ChatFormatting.RED));
	public MutableComponent format(int value) { return Component.literal("" + value).setStyle(style); }
}
