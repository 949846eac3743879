// Stand-in for Minecraft's TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	public TitleScreen() { super(Component.literal("Minecraft")); }
	@Override public boolean shouldCloseOnEsc() { return false; }
	/**
	 * Singleplayer here loads a world at once; Minecraft's button opens world selection.
	 */
	@Override protected void init() { addRenderableWidget(new AbstractWidget(113, 108, 200, 20, Component.literal("Singleplayer"), () -> minecraft.loadWorld("New World"))); }
}
