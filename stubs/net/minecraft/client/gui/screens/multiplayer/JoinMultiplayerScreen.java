// Stand-in for Minecraft's JoinMultiplayerScreen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends Screen {
	private final Screen parent;

	/**
	 * Minecraft takes this title from the translation key multiplayer.title, while here it is
	 * fixed text.
	 */
	public JoinMultiplayerScreen(Screen parent) { super(net.minecraft.network.chat.Component.literal("Play Multiplayer")); this.parent = parent; }
	@Override public void onClose() { minecraft.gui.setScreen(parent); }
}
