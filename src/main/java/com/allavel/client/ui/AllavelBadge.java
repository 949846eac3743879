/*
 * Draws a clickable box on the title screen and pause menu, and opens the client menu on a left
 * click inside it. render() and click() compute the same width from the title and the menu key's
 * display name, so the hit area always matches what was drawn. appliesTo() decides which screens
 * get the badge.
 */
package com.allavel.client.ui;

import com.allavel.client.AllavelClient;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.Platform;

/** A small box in the top left corner of the title screen and the pause menu that opens the client menu. */
public final class AllavelBadge {

    private static final String TITLE = "Allavel Client";
    private static final int X = 4;
    private static final int Y = 4;
    private static final int H = 22;

    private AllavelBadge() {
    }

    public static boolean appliesTo(Object screen) {
        Platform p = AllavelClient.platform();
        return AllavelClient.isReady() && (p.isTitleScreen(screen) || p.isPauseMenu(screen));
    }

    private static String keyText() {
        Platform p = AllavelClient.platform();
        return p.keyDisplayName(p.menuKeyName());
    }

    private static boolean inside(double x, double y, int w) {
        // The right and bottom edges are exclusive, matching how Canvas fills.
        return x >= X && x < X + w && y >= Y && y < Y + H;
    }

    private static int width(String key) {
        // Wide enough for the longer line plus 10 pixels: a 6-pixel left inset that clears the
        // 2-pixel strip, and 4 pixels on the right.
        return Math.max(Draw.textWidth(TITLE), Draw.textWidth(key)) + 10;
    }

    public static void render(Object screen, Canvas c, int mouseX, int mouseY) {
        String key = keyText();
        int w = width(key);
        // A new layer puts the badge above everything the screen has already drawn.
        c.nextLayer();
        // The background changes while the mouse is over the badge.
        c.fill(X, Y, X + w, Y + H, inside(mouseX, mouseY, w) ? 0xD0303438 : 0xB0101418);
        c.fill(X, Y, X + 2, Y + H, 0xFF22C55E);
        c.text(TITLE, X + 6, Y + 3, 0xFFFFFFFF, true);
        c.text(key, X + 6, Y + 12, 0xFFA0A0A0, true);
    }

    /** A left click on the badge opens the menu and is consumed. */
    public static boolean click(Object screen, double x, double y, int button) {
        // Only button 0 counts; the width is recomputed here, so a changed key name moves the hit
        // edge too.
        if (button != 0 || !inside(x, y, width(keyText()))) return false;
        ClientMenu.open();
        return true;
    }
}
