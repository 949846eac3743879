/*
 * Replaces the vanilla crosshair with a 9 by 9 pixel plus in one of a fixed set of colours. COLORS
 * and rgb are package-visible and also used by HitColorModule. A name added to COLORS therefore
 * needs a matching case in rgb, or it falls back to white.
 */
package com.allavel.client.module.impl;

import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;

/** A small plus in the chosen colour in place of the vanilla crosshair. */
public final class CrosshairModule extends Module {
    static final String[] COLORS = {"white", "red", "green", "blue", "yellow", "cyan", "purple", "black"};
    private final ChoiceSetting color = setting(new ChoiceSetting("color", "white", COLORS));

    public CrosshairModule() {
        super("crosshair", Category.HUD, "crosshair", false, null);
    }

    /** The RGB of a colour choice. */
    static int rgb(String name) {
        return switch (name) {
            case "red" -> 0xFF0000;
            case "green" -> 0x00FF00;
            case "blue" -> 0x0000FF;
            case "yellow" -> 0xFFFF00;
            case "cyan" -> 0x00FFFF;
            case "purple" -> 0xAA00FF;
            case "black" -> 0x000000;
            default -> 0xFFFFFF;
        };
    }

    /** Draws the plus at the screen centre; true (vanilla's is skipped) while on. */
    public boolean draw(Canvas c) {
        if (!enabled()) return false;
        // Full alpha is OR'd on because rgb gives only 24 bits.
        int x = c.width() / 2, y = c.height() / 2, argb = 0xFF000000 | rgb(color.get());
        // The horizontal bar spans x - 4 to x + 4 on row y. The vertical halves above and below
        // skip row y, so the centre pixel is filled once.
        c.fill(x - 4, y, x + 5, y + 1, argb);
        c.fill(x, y - 4, x + 1, y, argb);
        c.fill(x, y + 1, x + 1, y + 5, argb);
        return true;
    }
}
