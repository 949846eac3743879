// Stand-in for Minecraft's Font: 6 pixels per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	/**
	 * Every character is 6 wide, unlike Minecraft, which adds up per-glyph advances.
	 */
	public int width(String s) { return s.length() * 6; }
	public int width(Component c) { return width(c.getString()); }
}
