// Stand-in for Minecraft's PlayerTabOverlay: the tab list with ping bars.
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
		// Sorted by name only, unlike Minecraft, which first puts spectators last and groups
		// players by team.
		players.sort(Comparator.comparing(PlayerInfo::name, String.CASE_INSENSITIVE_ORDER));
		int width = 13 + players.stream().mapToInt(p -> minecraft.font.width(p.name())).max().orElse(0), x = screenWidth / 2 - width / 2, y = 10;
		for (PlayerInfo p : players) {
			g.text(minecraft.font, p.name(), x, y, -1, true);
			extractPingIcon(g, width, x, y, p);
			y += 9;
		}
	}
	protected void extractPingIcon(GuiGraphicsExtractor g, int width, int x, int y, PlayerInfo info) {
		int ms = info.getLatency();
		g.fill(x + width - 11, y, x + width - 11 + (ms < 0 ? 0 : ms < 150 ? 10 : ms < 300 ? 8 : ms < 600 ? 6 : ms < 1000 ? 4 : 2), y + 7, 0xFF00FF21);
	}
}
