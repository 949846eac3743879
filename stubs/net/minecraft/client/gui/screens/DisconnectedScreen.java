// Stand-in for Minecraft's DisconnectedScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
	private final Screen parent;
	private final Component reason;

	public DisconnectedScreen(Screen parent, Component title, Component reason) { super(title); this.parent = parent; this.reason = reason; }
	@Override public void onClose() { minecraft.gui.setScreen(parent); }
	@Override public Component getNarrationMessage() { return Component.empty().append(title).append(Component.literal(": ")).append(reason); }
	/**
	 * Draws the reason as one centred line with no return button, unlike Minecraft's wrapped text
	 * and button.
	 */
	@Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(g, mouseX, mouseY, partialTick);
		g.centeredText(font, reason.getString(), width / 2, height / 2, 0xFFAAAAAA);
	}
}
