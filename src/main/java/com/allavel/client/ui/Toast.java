/*
 * Keeps at most one HUD message together with the time it expires. show replaces the message, and
 * render draws it centred until that time passes, then clears it.
 */
package com.allavel.client.ui;

import com.allavel.client.platform.Canvas;

/** One short message near the top of the HUD; a new one replaces the old. */
public final class Toast {

    private static volatile Shown shown;

    private record Shown(String text, long until) {
    }

    private Toast() {
    }

    public static void show(String text, int ms) {
        shown = new Shown(text, System.currentTimeMillis() + ms);
    }

    public static void render(Canvas c) {
        // The field is read once into a local, so the expiry check and the drawing use the same
        // message even if show runs in between.
        Shown s = shown;
        if (s == null) return;
        if (System.currentTimeMillis() >= s.until) {
            shown = null;
            return;
        }
        // The box is 6 px wider than the text on each side, which is why the text is drawn at x +
        // 6.
        int w = Draw.textWidth(s.text) + 12;
        int x = (c.width() - w) / 2;
        int y = 20;
        c.fill(x, y, x + w, y + 16, 0xD0101010);
        c.fill(x, y + 15, x + w, y + 16, 0xFF22C55E);
        c.text(s.text, x + 6, y + 4, 0xFFFFFFFF, true);
    }
}
