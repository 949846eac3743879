// Stand-in for Minecraft's ConnectScreen (no connection is made).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
	private final Screen parent;

	private ConnectScreen(Screen parent, ServerAddress address) { super(Component.literal("Connecting to " + address.host() + ":" + address.port())); this.parent = parent; }
	/**
	 * Only opens this screen, while Minecraft also starts a connection to the address.
	 */
	public static void startConnecting(Screen parent, Minecraft mc, ServerAddress address, ServerData data, boolean quickPlay, Object transfer) { mc.gui.setScreen(new ConnectScreen(parent, address)); }
	@Override public void onClose() { minecraft.gui.setScreen(parent); }
}
