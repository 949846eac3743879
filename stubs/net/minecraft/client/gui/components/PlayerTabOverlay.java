// Stand-in for Minecraft's PlayerTabOverlay: the tab list, one entry per listed player with its ping bars.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

public class PlayerTabOverlay {
    private final Minecraft minecraft;

    public PlayerTabOverlay(Minecraft minecraft) { this.minecraft = minecraft; }
    public void extractRenderState(GuiGraphicsExtractor g, int screenWidth) {
        List<PlayerInfo> players = new ArrayList<>(minecraft.getConnection().getListedOnlinePlayers());
        players.sort(Comparator.comparing(PlayerInfo::name, String.CASE_INSENSITIVE_ORDER));
        int nameWidth = 0;
        for (PlayerInfo p : players) nameWidth = Math.max(nameWidth, minecraft.font.width(p.name()));
        int width = nameWidth + 13, x = screenWidth / 2 - width / 2, y = 10;
        g.fill(x - 1, y - 1, x + width + 1, y + players.size() * 9, 0x80000000);
        for (PlayerInfo p : players) {
            g.fill(x, y, x + width, y + 8, 0x20FFFFFF);
            g.text(minecraft.font, p.name(), x, y, 0xFFFFFFFF, true);
            extractPingIcon(g, width, x, y, p);
            y += 9;
        }
    }
    protected void extractPingIcon(GuiGraphicsExtractor g, int width, int x, int y, PlayerInfo info) {
        int ms = info.getLatency(), bars = ms < 0 ? 0 : ms < 150 ? 5 : ms < 300 ? 4 : ms < 600 ? 3 : ms < 1000 ? 2 : 1;
        for (int i = 0; i < bars; i++) g.fill(x + width - 11 + i * 2, y + 6 - i, x + width - 10 + i * 2, y + 7, 0xFF00FF21);
    }
}
