// Stand-in for Minecraft's ChatComponent: message history and display lines (each capped at 100), sent history, recent lines drawn.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.*;

public class ChatComponent {
    private final Minecraft mc;
    private final List<String> recentChat = new ArrayList<>();
    private final List<GuiMessage> allMessages = new ArrayList<>(), trimmedMessages = new ArrayList<>();

    public ChatComponent(Minecraft mc) { this.mc = mc; }
    public void addMessage(Component message) { addMessage(message, null, mc.gui.hud.getGuiTicks(), GuiMessageTag.system(), false); }
    public void addMessage(Component message, MessageSignature signature, int addedTime, GuiMessageTag tag, boolean refresh) {
        GuiMessage m = new GuiMessage(addedTime, message, signature, tag);
        if (refresh && trimmedMessages.size() < 100) trimmedMessages.add(m);
        if (refresh) return;
        addMessageToDisplayQueue(m);
        addMessageToQueue(m);
    }
    private void addMessageToDisplayQueue(GuiMessage m) {
        trimmedMessages.add(0, m);
        while (trimmedMessages.size() > 100) trimmedMessages.remove(trimmedMessages.size() - 1);
    }
    private void addMessageToQueue(GuiMessage m) {
        allMessages.add(0, m);
        while (allMessages.size() > 100) allMessages.remove(allMessages.size() - 1);
    }
    public void rescaleChat() {
        trimmedMessages.clear();
        for (GuiMessage m : allMessages) addMessage(m.content(), m.signature(), m.addedTime(), m.tag(), true);
    }
    public void clearMessages(boolean clearSentMsgHistory) {
        trimmedMessages.clear();
        allMessages.clear();
        if (clearSentMsgHistory) recentChat.clear();
    }
    public void addRecentChat(String message) { recentChat.add(message); }
    public List<GuiMessage> lines() { return trimmedMessages; }
    public void render(GuiGraphicsExtractor g, int guiTicks, boolean open) {
        for (int i = 0; i < Math.min(trimmedMessages.size(), open ? 20 : 10); i++) {
            GuiMessage m = trimmedMessages.get(i);
            int y = g.guiHeight() - 40 - i * 9;
            if (!open && guiTicks - m.addedTime() >= 200) break;
            g.fill(0, y - 1, 324, y + 8, 0x80000000);
            g.text(mc.font, m.content().getString(), 4, y, 0xFFFFFFFF, true);
        }
    }
}
