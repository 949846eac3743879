// Stand-in for Minecraft's KeyboardHandler: clipboard; keys to the screen or key mappings; F1 hides the HUD, F5 cycles the camera.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
	private final Minecraft mc;
	/**
	 * The clipboard is a plain field here, unlike Minecraft, which reads and writes the system
	 * clipboard through GLFW.
	 */
	private String clipboard = "";

	public KeyboardHandler(Minecraft mc) { this.mc = mc; }
	public void setClipboard(String text) { clipboard = text; }
	public String getClipboard() { return clipboard; }

	public void keyPress(KeyEvent event, boolean down) {
		if (down) InputConstants.HELD.add(event.key());
		else InputConstants.HELD.remove(event.key());
		if (mc.gui.screen() != null) {
			if (down) mc.gui.screen().keyPress(event);
		} else if (down && event.key() == 41) {
			mc.pauseGame();
		} else if (down && event.key() == 58) {
			mc.options.hideGui = !mc.options.hideGui;
		} else if (down && event.key() == 62) {
			mc.options.setCameraType(CameraType.values()[(mc.options.getCameraType().ordinal() + 1) % 3]);
		} else {
			mappings(InputConstants.getKey(event), down);
			if (mc.level != null && mc.options.keyChat.consumeClick()) mc.gui.setScreen(new ChatScreen("", false));
		}
	}

	public void mappings(InputConstants.Key key, boolean down) {
		for (KeyMapping m : mc.options.keyMappings) {
			if (!m.matches(key)) continue;
			m.setDown(down);
			if (down) m.click();
		}
	}
}
