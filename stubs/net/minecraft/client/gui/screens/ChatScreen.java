// Stand-in for Minecraft's ChatScreen: Enter sends the input into the chat.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
	private final String initial;
	private EditBox input;

	public ChatScreen(String initial, boolean isDraft) { super(Component.literal("Chat")); this.initial = initial; }
	@Override protected void init() { input = new EditBox(4, height - 12, width - 8, 12, title); input.setValue(initial); }
	@Override public boolean charTyped(CharacterEvent event) { return input.charTyped(event); }
	@Override public boolean isPauseScreen() { return false; }
	@Override public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {}
	@Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) { input.extractRenderState(g, mouseX, mouseY, partialTick); }
	@Override public boolean keyPressed(KeyEvent event) {
		if (super.keyPressed(event)) return true;
		if (event.key() != 40) return input.keyPressed(event);
		String text = input.getValue().trim();
		// The text goes straight into the local chat, where Minecraft sends it to the server or
		// runs it as a command.
		if (!text.isEmpty()) minecraft.gui.hud.getChat().addMessage(Component.literal("<" + minecraft.player.getName().getString() + "> " + text));
		minecraft.gui.setScreen(null);
		return true;
	}
}
