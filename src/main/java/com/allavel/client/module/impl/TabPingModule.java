/*
 * Replaces the player-list signal bars with latency text. padding() widens entries so the largest
 * latency fits, and draw() paints each value and tells the caller whether to skip the bars.
 */
package com.allavel.client.module.impl;

import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.ui.Draw;

/** Latency in milliseconds instead of the bars in the player list. */
public final class TabPingModule extends Module {
    public TabPingModule() {
        super("tabPing", Category.HUD, "tabping", true, null);
    }

    private static String text(int latency) {
        return latency + "ms";
    }

    /** Entry padding wide enough for the widest latency text. */
    public int padding(int base, int maxLatency) {
        // A negative maxLatency keeps the base padding; otherwise the text width plus 3 pixels is
        // used if that is larger.
        if (!enabled() || maxLatency < 0) return base;
        return Math.max(base, Draw.textWidth(text(maxLatency)) + 3);
    }

    /** Draws the latency right-aligned in the entry, green, yellow or red; true cancels the bars. */
    public boolean draw(Canvas c, int width, int x, int y, int latency) {
        if (!enabled()) return false;
        String s = text(latency);
        // Below 150 is green, 150 to 299 yellow, and 300 and above red; for example, exactly 150
        // is yellow.
        int color = latency < 150 ? 0xFF55FF55 : latency < 300 ? 0xFFFFFF55 : 0xFFFF5555;
        // The text's right end sits one pixel inside the entry's right edge.
        c.text(s, x + width - 1 - Draw.textWidth(s), y, color, true);
        return true;
    }
}
