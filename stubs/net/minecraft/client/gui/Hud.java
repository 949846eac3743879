// Stand-in for Minecraft's Hud: the overlay, drawn through HudElementRegistry.
package net.minecraft.client.gui;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.hud.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.*;

public class Hud {
	private final Minecraft mc;
	private final ChatComponent chat;
	/**
	 * Seeded with 0 so the shakes repeat between runs, unlike the unseeded random in Minecraft's
	 * HUD.
	 */
	final RandomSource random = RandomSource.create(0);
	public int tickCount;

	public Hud(Minecraft mc) {
		this.mc = mc;
		chat = new ChatComponent(mc);
		PlayerTabOverlay tabList = new PlayerTabOverlay(mc);
		add(VanillaHudElements.CROSSHAIR, g -> { if (mc.options.getCameraType().isFirstPerson()) g.fill(209, 116, 218, 125, 0xFFFFFFFF); });
		add(VanillaHudElements.HEALTH_BAR, g -> extractHearts(g, mc.player, 122, 201, 10, -1, 20, (int) Math.ceil(mc.player.getHealth()), 0, 0, false));
		add(VanillaHudElements.FOOD_BAR, g -> extractFood(g, mc.player, 201, 304));
		add(VanillaHudElements.MOB_EFFECTS, g -> mc.player.getActiveEffects().forEach(e -> g.text(mc.font, "effect " + e.getEffect(), 330, 1, -1, true)));
		add(VanillaHudElements.SCOREBOARD, g -> { if (mc.level.getScoreboard().sidebar != null) displayScoreboardSidebar(g, mc.level.getScoreboard().sidebar); });
		add(VanillaHudElements.CHAT, g -> chat.render(g, tickCount, mc.gui.screen() instanceof ChatScreen));
		add(VanillaHudElements.PLAYER_LIST, g -> { if (mc.options.keyPlayerList.isDown() && mc.getConnection() != null) tabList.extractRenderState(g, g.guiWidth()); });
	}

	private static void add(net.minecraft.resources.Identifier id, java.util.function.Consumer<GuiGraphicsExtractor> layer) { HudElementRegistry.attachElementBefore(null, id, (g, d) -> layer.accept(g)); }
	public boolean isHidden() { return mc.options.hideGui; }
	public ChatComponent getChat() { return chat; }
	public void tick() { tickCount++; }
	public void render(GuiGraphicsExtractor g) { if (mc.player != null && !isHidden()) HudElementRegistry.render(g, 1); }

	void extractFood(GuiGraphicsExtractor g, Player player, int top, int right) {
		int level = player.getFoodData().getFoodLevel();
		for (int i = 0; i < 10; i++) {
			int y = top, x = right - i * 8 - 9;
			if (player.getFoodData().getSaturationLevel() <= 0 && tickCount % (level * 3 + 1) == 0) y += random.nextInt(3) - 1;
			g.fill(x, y, x + 9, y + 9, i * 2 < level ? 0xFFC68C3C : 0xFF2E2418);
		}
	}

	/**
	 * Each heart is one coloured square here, where Minecraft draws a container sprite and then a
	 * full, half or absorption heart over it.
	 */
	void extractHearts(GuiGraphicsExtractor g, Player player, int x, int y, int rowHeight, int regenIndex, float maxHealth, int health, int displayHealth, int absorption, boolean blinking) {
		for (int i = (int) Math.ceil(maxHealth / 2) + (absorption + 1) / 2 - 1; i >= 0; i--) {
			int hx = x + i % 10 * 8, hy = y - i / 10 * rowHeight;
			if (health + absorption <= 4) hy += random.nextInt(2);
			if (i == regenIndex) hy -= 2;
			g.fill(hx, hy, hx + 9, hy + 9, i * 2 >= maxHealth ? 0xFFE0C020 : i * 2 < health ? 0xFFE01010 : 0xFF301010);
		}
	}

	void displayScoreboardSidebar(GuiGraphicsExtractor g, Objective objective) {
		List<PlayerScoreEntry> rows = new ArrayList<>(objective.getScoreboard().listPlayerScores(objective));
		rows.removeIf(PlayerScoreEntry::isHidden);
		rows.sort(Comparator.comparing(PlayerScoreEntry::value).reversed().thenComparing(PlayerScoreEntry::owner, String.CASE_INSENSITIVE_ORDER));
		int y = 111 - Math.min(15, rows.size()) * 6;
		g.text(mc.font, objective.getDisplayName().getString(), 424 - mc.font.width(objective.getDisplayName()), y, -1, false);
		for (PlayerScoreEntry e : rows.subList(0, Math.min(15, rows.size()))) {
			String line = e.ownerName().getString() + " " + e.formatValue(objective.numberFormatOrDefault(StyledFormat.SIDEBAR_DEFAULT)).getString();
			g.text(mc.font, line, 424 - mc.font.width(line), y += 9, -1, false);
		}
	}
}
