// Stand-in for Minecraft's ChatComponent: chat history and display lines.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.*;

public class ChatComponent {
	private final Minecraft mc;
	private final List<GuiMessage> allMessages = new ArrayList<>(), trimmedMessages = new ArrayList<>();

	public ChatComponent(Minecraft mc) { this.mc = mc; }
	public List<GuiMessage> lines() { return trimmedMessages; }
	public void addMessage(Component message) { addMessage(message, null, mc.gui.hud.tickCount, GuiMessageTag.system(), false); }
	public void addMessage(Component message, MessageSignature signature, int addedTime, GuiMessageTag tag, boolean refresh) {
		GuiMessage m = new GuiMessage(addedTime, message, signature, tag);
		if (refresh) {
			if (trimmedMessages.size() < 100) trimmedMessages.add(m);
			return;
		}
		addMessageToDisplayQueue(m);
		addMessageToQueue(m);
	}
	/**
	 * Each message becomes one display line here, while Minecraft splits it into lines wrapped to
	 * the chat width.
	 */
	private void addMessageToDisplayQueue(GuiMessage m) {
		trimmedMessages.add(0, m);
		while (trimmedMessages.size() > 100) trimmedMessages.remove(100);
	}
	private void addMessageToQueue(GuiMessage m) {
		allMessages.add(0, m);
		while (allMessages.size() > 100) allMessages.remove(100);
	}
	public void rescaleChat() {
		trimmedMessages.clear();
		for (GuiMessage m : allMessages) addMessage(m.content(), m.signature(), m.addedTime(), m.tag(), true);
	}
	/**
	 * The flag is ignored, though Minecraft also clears the sent-message history when it is true.
	 */
	public void clearMessages(boolean clearSentMsgHistory) {
		trimmedMessages.clear();
		allMessages.clear();
	}
	public void render(GuiGraphicsExtractor g, int guiTicks, boolean open) {
		for (int i = 0; i < Math.min(trimmedMessages.size(), open ? 20 : 10) && (open || guiTicks - trimmedMessages.get(i).addedTime() < 200); i++)
			g.text(mc.font, trimmedMessages.get(i).content().getString(), 4, 200 - i * 9, -1, true);
	}
}
