// Stand-in for Minecraft's ChatFormatting: the legacy colour codes.
package net.minecraft;
public enum ChatFormatting {
	/**
	 * Unlike Minecraft's, no style entries such as BOLD; stripFormatting still strips their codes
	 * k to o.
	 */
	BLACK('0', 0), DARK_BLUE('1', 0xAA), DARK_GREEN('2', 0xAA00), DARK_AQUA('3', 0xAAAA), DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA),
	GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
	RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF), RESET('r', -1);
	private final char code;
	private final int color;
	ChatFormatting(char code, int color) { this.code = code; this.color = color; }
	public boolean isColor() { return color >= 0; }
	public Integer getColor() { return color >= 0 ? color : null; }
	public String toString() { return "\u00a7" + code; }
	public static String stripFormatting(String s) { return s == null ? null : s.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
