package com.allavel.client.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

/**
 * Leaving and entering a world through vanilla screens.
 */
final class WorldSwitch {

	private WorldSwitch() {
	}

	/** Disconnects from the current world with the default quit message. */
	static void leave(Minecraft mc) {
		// Leaves with vanilla's default quit message and no custom reason.
		mc.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE);
	}

	/** Connects to {@code address} through vanilla's connect screen, returning to {@code parent}. */
	static void connect(Minecraft mc, Screen parent, String address, String name) {
		// The address string is parsed into a ServerAddress. It is wrapped in throwaway ServerData
		// of type OTHER, so the connect screen has an entry with the given name.
		ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(address),
				new ServerData(name, address, ServerData.Type.OTHER), false, null);
	}
}
