package com.allavel.client.platform;

import com.mojang.blaze3d.platform.TextInputManager;

import net.minecraft.client.Minecraft;

/**
 * OS text-input (IME) session control.
 */
public final class TextInput {

	/** A unique opaque session owner, separate from vanilla's own. */
	private static final Object OWNER = new Object();

	private TextInput() {
	}

	/**
	 * Open or close the OS text-input session.
	 */
	public static void set(boolean on) {
		TextInputManager manager = Minecraft.getInstance().textInputManager();
		if (on) {
			// Start and stop both use OWNER, so only a session opened here is closed here.
			manager.startTextInput(OWNER);
		} else {
			manager.stopTextInput(OWNER);
		}
	}
}
