// Stand-in for Minecraft's AbstractWidget (and Button).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class AbstractWidget {
	protected int x, y, width, height;
	private final Component message;
	private final Runnable onPress;
	public boolean visible = true;

	public AbstractWidget(int x, int y, int width, int height, Component message, Runnable onPress) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; this.onPress = onPress; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	/**
	 * No click sound is played and there is no active flag, unlike Minecraft, whose widgets play
	 * the button sound and ignore clicks while inactive.
	 */
	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		boolean hit = visible && onPress != null && e.button() == 1 && e.x() >= x && e.y() >= y && e.x() < x + width && e.y() < y + height;
		if (hit) onPress.run();
		return hit;
	}
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		if (!visible) return;
		g.fill(x, y, x + width, y + height, 0xFF6F6F6F);
		g.centeredText(Minecraft.getInstance().font, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
