/*
 * Adds food information to the HUD and tooltips by drawing over vanilla's output: a tooltip line
 * for edible items, saturation bars across the hunger icons with an exhaustion bar below, and
 * highlighted half hearts for what held food would heal. The drawing has to follow vanilla's
 * random icon shake. Hooks around vanilla's food and heart drawing therefore call a before method
 * to clear a list, a record method for each random offset (returning it unchanged), and an after
 * method that draws using the recorded offsets. The lists are static and unsynchronized, so every
 * call must come from one thread, in that order, each frame.
 */
package com.allavel.client.hud;

import com.allavel.client.AllavelClient;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.FoodValues;
import com.allavel.client.platform.Game;
import com.allavel.client.platform.ItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Food details: a tooltip line, saturation and exhaustion on the food row, and the hearts held food restores. */
public final class FoodOverlay {
    /** The food tooltip line: shank glyphs, then the values. */
    public static final class Line {
        public final String glyphs;
        public final String text;

        Line(String glyphs, String text) {
            this.glyphs = glyphs;
            this.text = text;
        }
    }

    private static final String SHANK = "\uD83C\uDF57";
    /** The random offsets vanilla drew this frame's food icons and hearts with, in its drawing order. */
    private static final List<Integer> shakes = new ArrayList<>();
    private static final List<Integer> jitter = new ArrayList<>();

    private FoodOverlay() {
    }

    private static boolean on() {
        return AllavelClient.isReady() && AllavelClient.modules().food.enabled();
    }

    /** One shank per 2 nutrition and " +nutrition (+saturation)"; null for anything not eaten. */
    public static Line tooltip(ItemView item) {
        if (item == null || !on()) return null;
        FoodValues f = AllavelClient.game().foodValues(item, true);
        if (f == null) return null;
        // Rounds up: nutrition 5 gives 3 shanks, and nutrition 0 gives none.
        return new Line(SHANK.repeat((f.nutrition + 1) / 2),
                String.format(Locale.ROOT, " +%d (+%.1f)", f.nutrition, f.saturation));
    }

    public static void beforeFood(Canvas c, int baseY, int right) {
        shakes.clear();
    }

    public static int recordFoodShake(int value) {
        shakes.add(value);
        return value;
    }

    /** Saturation over each shank (icon i at right - 8i - 9, shaken as vanilla shook it), exhaustion beneath. */
    public static void afterFood(Canvas c, int baseY, int right) {
        Game g = on() ? AllavelClient.game() : null;
        if (g == null || !g.hasPlayer()) return;
        float sat = g.saturation();
        // Each icon holds 2 saturation points, and the loop stops at the first icon with none
        // left, so saturation 5 covers icons 0 to 2.
        for (int i = 0; i < 10 && sat > 2 * i; i++) {
            // An icon with no recorded shake is drawn at baseY unshifted.
            int x = right - i * 8 - 9, y = baseY + (i < shakes.size() ? shakes.get(i) - 1 : 0);
            // Width is 3.5 px per saturation point, capped at 2 points per icon and at least 1 px,
            // growing leftwards from the icon's right edge. A remainder of 0.5 gives 2 px, and a
            // full icon gives 7 px.
            int w = Math.max(1, Math.round(3.5f * Math.min(2, sat - 2 * i)));
            c.fill(x + 8 - w, y + 1, x + 8, y + 8, 0x80FFC400);
        }
        float exhaustion = g.exhaustion();
        // Exhaustion, capped at 4, becomes a bar up to 80 px wide growing leftwards from right, so
        // 1.5 gives 30 px.
        if (exhaustion > 0) c.fill(right - Math.round(20 * Math.min(4, exhaustion)), baseY + 9, right, baseY + 10, 0xC0FFFFFF);
    }

    public static void beforeHearts() {
        jitter.clear();
    }

    public static int recordHeartJitter(int value) {
        jitter.add(value);
        return value;
    }

    /**
     * Marks the half hearts the held food would restore (one per nutrition point) when it can be eaten.
     * Vanilla draws hearts from the last down to the first, so heart i got the jitter recorded at size-1-i.
     */
    public static void afterHearts(Canvas c, int x, int y, int rowHeight, int regenIndex, float maxHealth,
                                   int health, int absorption) {
        Game g = on() ? AllavelClient.game() : null;
        if (g == null || !g.hasPlayer()) return;
        FoodValues f = food(g, g.mainHand());
        // The main hand wins; the off hand is used only when the main hand holds nothing edible.
        if (f == null) f = food(g, g.offHand());
        if (f == null || !g.canEat(f)) return;
        // Marks half-heart indices from current health up to the nutrition gained, capped at max
        // health rounded up. Health 15, nutrition 4 and max 20 marks indices 15 to 18.
        int end = Math.min(health + f.nutrition, (int) Math.ceil(maxHealth));
        for (int p = health; p < end; p++) {
            // p / 2 is the heart and p % 2 its half; j mirrors the index because jitter was
            // recorded from the last heart down.
            int i = p / 2, j = jitter.size() - 1 - i;
            // Ten hearts fit per row, later rows stack upward by rowHeight, and the heart at
            // regenIndex is raised 2 px.
            int hx = x + i % 10 * 8, hy = y - i / 10 * rowHeight + (j >= 0 ? jitter.get(j) : 0) - (i == regenIndex ? 2 : 0);
            // An even p fills the left half of the heart (x + 1 to x + 5), an odd p the right half
            // (x + 5 to x + 8).
            c.fill(hx + (p % 2 == 0 ? 1 : 5), hy + 1, hx + (p % 2 == 0 ? 5 : 8), hy + 8, 0x80FFFFFF);
        }
    }

    private static FoodValues food(Game g, ItemView item) {
        return item == null ? null : g.foodValues(item, false);
    }
}
