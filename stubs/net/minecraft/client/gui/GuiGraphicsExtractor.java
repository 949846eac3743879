// Stand-in for Minecraft's GuiGraphicsExtractor: prints each draw call.
package net.minecraft.client.gui;

import java.util.List;

public class GuiGraphicsExtractor {
	private final List<String> out;

	public GuiGraphicsExtractor(List<String> out) { this.out = out; }
	/**
	 * Fixed size here, not the window's scaled GUI size as in Minecraft.
	 */
	public int guiWidth() { return 427; }
	public int guiHeight() { return 240; }
	public void nextStratum() {}
	public void fill(int x1, int y1, int x2, int y2, int argb) { if (out != null) out.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, argb)); }
	public void text(Font font, String s, int x, int y, int argb, boolean shadow) { if (out != null) out.add(String.format("text %d %d #%08X \"%s\"", x, y, argb, s)); }
	public void centeredText(Font font, String s, int x, int y, int argb) { text(font, s, x - font.width(s) / 2, y, argb, true); }
}
