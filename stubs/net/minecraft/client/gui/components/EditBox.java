// Stand-in for Minecraft's EditBox: a text line with a cursor.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int cursor;

	public EditBox(int x, int y, int width, int height, Component message) { super(x, y, width, height, message, null); }
	public String getValue() { return value; }
	public void setValue(String text) { value = text.length() > 256 ? text.substring(0, 256) : text; cursor = value.length(); }
	/**
	 * Text that does not fit is dropped whole, while Minecraft's EditBox trims it to the space
	 * left, and its limit defaults to 32, not 256.
	 */
	public void insertText(String text) {
		if (value.length() + text.length() > 256) return;
		value = value.substring(0, cursor) + text + value.substring(cursor);
		cursor += text.length();
	}

	public boolean keyPressed(KeyEvent event) {
		var keyboard = Minecraft.getInstance().keyboardHandler;
		boolean ctrl = (event.modifiers() & 0xC0) != 0;
		int k = event.key();
		if (k == 42 && cursor > 0) value = value.substring(0, cursor - 1) + value.substring(cursor--);
		else if (k == 80 || k == 79) cursor = Math.max(0, Math.min(value.length(), cursor + (k == 80 ? -1 : 1)));
		else if (ctrl && k == 25) insertText(keyboard.getClipboard());
		else if (ctrl && k == 6) keyboard.setClipboard(value);
		else return k == 42;
		return true;
	}

	public boolean charTyped(CharacterEvent event) {
		if (event.codepoint() < 32 || event.codepoint() == 127) return false;
		insertText(Character.toString(event.codepoint()));
		return true;
	}

	@Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.fill(x, y, x + width, y + height, 0x80000000);
		g.text(Minecraft.getInstance().font, value, x + 2, y + 2, 0xFFFFFFFF, true);
	}
}
