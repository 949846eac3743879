// Stand-in for Minecraft's PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	private final boolean showPauseMenu;

	public PauseScreen(boolean showPauseMenu) { super(Component.literal("Game Menu")); this.showPauseMenu = showPauseMenu; }
	/**
	 * Only Back to Game is added, while Minecraft's menu has more buttons.
	 */
	@Override protected void init() { if (showPauseMenu) addRenderableWidget(new AbstractWidget(111, 68, 204, 20, Component.literal("Back to Game"), this::onClose)); }
}
