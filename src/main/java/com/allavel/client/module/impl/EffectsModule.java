/*
 * Lists the player's active status effects as right-aligned text lines stacked down from the
 * top-right corner, 10 px apart. line builds each string: amplifier 0 is level I, and durations in
 * ticks become minutes and seconds.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.EffectView;
import com.allavel.client.platform.Game;
import com.allavel.client.ui.Draw;

/** The active effects as text in the top right corner, in place of the vanilla icons. */
public final class EffectsModule extends Module {
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public EffectsModule() {
        super("effects", Category.HUD, "effects", true, null);
    }

    /** "Name II 1:05", or ∞ for endless effects. */
    static String line(EffectView e) {
        int a = e.amplifier;
        // Amplifiers 0 to 9 use the numeral table; any other prints amplifier + 1 as digits, so 14
        // gives "15".
        String level = a >= 0 && a < ROMAN.length ? ROMAN[a] : String.valueOf(a + 1);
        int s = e.duration / 20;
        // Ticks are divided by 20 and truncated, so 1300 ticks is 65 s and shows as 1:05.
        String time = e.infinite ? "\u221E" : s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
        return e.name + " " + level + " " + time;
    }

    public void render(Canvas c) {
        Game game = AllavelClient.game();
        if (!enabled() || !game.hasPlayer()) return;
        int y = 2;
        for (EffectView e : game.effects()) {
            String s = line(e);
            c.text(s, c.width() - 2 - Draw.textWidth(s), y, 0xFFFFFFFF, true);
            y += 10;
        }
    }
}
