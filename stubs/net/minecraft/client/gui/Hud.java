// Stand-in for Minecraft's Hud: the in-game overlay, drawn layer by layer through Fabric's HudElementRegistry.
package net.minecraft.client.gui;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.hud.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.*;

public class Hud {
    private final Minecraft mc;
    private final ChatComponent chat;
    private final PlayerTabOverlay tabList;
    final RandomSource random = RandomSource.create(0);
    int tickCount;

    public Hud(Minecraft mc) {
        this.mc = mc;
        chat = new ChatComponent(mc);
        tabList = new PlayerTabOverlay(mc);
        HudElementRegistry.addLast(VanillaHudElements.CROSSHAIR, (g, d) -> {
            if (mc.options.getCameraType().isFirstPerson()) g.fill(g.guiWidth() / 2 - 4, g.guiHeight() / 2 - 4, g.guiWidth() / 2 + 5, g.guiHeight() / 2 + 5, 0xFFFFFFFF);
        });
        HudElementRegistry.addLast(VanillaHudElements.HEALTH_BAR, (g, d) -> {
            int health = (int) Math.ceil(mc.player.getHealth());
            extractHearts(g, mc.player, g.guiWidth() / 2 - 91, g.guiHeight() - 39, 10, -1, 20, health, health, 0, false);
        });
        HudElementRegistry.addLast(VanillaHudElements.FOOD_BAR, (g, d) -> extractFood(g, mc.player, g.guiHeight() - 39, g.guiWidth() / 2 + 91));
        HudElementRegistry.addLast(VanillaHudElements.MOB_EFFECTS, (g, d) -> {
            int x = g.guiWidth();
            for (MobEffectInstance e : mc.player.getActiveEffects()) g.text(mc.font, "effect " + e.getEffect(), x -= 25, 1, 0xFFFFFFFF, true);
        });
        HudElementRegistry.addLast(VanillaHudElements.SCOREBOARD, (g, d) -> {
            if (mc.level.getScoreboard().sidebar != null) displayScoreboardSidebar(g, mc.level.getScoreboard().sidebar);
        });
        HudElementRegistry.addLast(VanillaHudElements.CHAT, (g, d) -> chat.render(g, tickCount, mc.gui.screen() instanceof ChatScreen));
        HudElementRegistry.addLast(VanillaHudElements.PLAYER_LIST, (g, d) -> {
            if (mc.options.keyPlayerList.isDown() && mc.getConnection() != null) tabList.extractRenderState(g, g.guiWidth());
        });
    }

    public boolean isHidden() { return mc.options.hideGui; }
    public ChatComponent getChat() { return chat; }
    public int getGuiTicks() { return tickCount; }
    public void tick() { tickCount++; }
    public void render(GuiGraphicsExtractor g, DeltaTracker delta) { if (mc.player != null && !isHidden()) HudElementRegistry.render(g, delta); }

    void extractFood(GuiGraphicsExtractor g, Player player, int top, int right) {
        int level = player.getFoodData().getFoodLevel();
        for (int i = 0; i < 10; i++) {
            int y = top, x = right - i * 8 - 9;
            if (player.getFoodData().getSaturationLevel() <= 0 && tickCount % (level * 3 + 1) == 0) y += random.nextInt(3) - 1;
            g.fill(x, y, x + 9, y + 9, i * 2 + 1 < level ? 0xFFC68C3C : i * 2 + 1 == level ? 0xFF7A5424 : 0xFF2E2418);
        }
    }

    void extractHearts(GuiGraphicsExtractor g, Player player, int x, int y, int rowHeight, int regenIndex, float maxHealth,
                       int health, int displayHealth, int absorption, boolean blinking) {
        for (int i = (int) Math.ceil(maxHealth / 2) + (absorption + 1) / 2 - 1; i >= 0; i--) {
            int hx = x + i % 10 * 8, hy = y - i / 10 * rowHeight, left = health - i * 2;
            if (health + absorption <= 4) hy += random.nextInt(2);
            if (i == regenIndex) hy -= 2;
            g.fill(hx, hy, hx + 9, hy + 9, i * 2 >= maxHealth ? 0xFFE0C020 : left >= 2 ? 0xFFE01010 : left == 1 ? 0xFF801010 : 0xFF301010);
        }
    }

    void displayScoreboardSidebar(GuiGraphicsExtractor g, Objective objective) {
        List<PlayerScoreEntry> rows = new ArrayList<>(objective.getScoreboard().listPlayerScores(objective));
        rows.removeIf(PlayerScoreEntry::isHidden);
        rows.sort(Comparator.comparing(PlayerScoreEntry::value).reversed().thenComparing(PlayerScoreEntry::owner, String.CASE_INSENSITIVE_ORDER));
        var format = objective.numberFormatOrDefault(StyledFormat.SIDEBAR_DEFAULT);
        int right = g.guiWidth() - 3, y = g.guiHeight() / 2 - Math.min(15, rows.size()) * 6;
        g.text(mc.font, objective.getDisplayName().getString(), right - mc.font.width(objective.getDisplayName()), y - 9, 0xFFFFFFFF, false);
        for (PlayerScoreEntry e : rows.subList(0, Math.min(15, rows.size()))) {
            String line = e.ownerName().getString() + " " + e.formatValue(format).getString();
            g.text(mc.font, line, right - mc.font.width(line), y, 0xFFFFFFFF, false);
            y += 9;
        }
    }
}
