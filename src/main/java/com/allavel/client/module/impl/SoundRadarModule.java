/*
 * Records sounds reported through played(), ages them out in tick(), and draws them in render() as
 * lines of text with a direction arrow. All three calls share the heard list: played() appends,
 * tick() drops entries older than TICKS, and render() clears the list when the module is off.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.Game;
import com.allavel.client.ui.Draw;

import java.util.ArrayList;
import java.util.List;

/** Subtitles of the last few sounds with an arrow towards each, coloured by kind, for 3 s. */
public final class SoundRadarModule extends Module {
    /**
     * KEEP caps the list; TICKS is the lifetime in module ticks, giving the 3 s of the class
     * comment at 20 ticks per second.
     */
    private static final int KEEP = 5, TICKS = 60;
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFF5555, 0xFF55FFFF};
    /** Ahead, then clockwise in steps of 45 degrees. */
    private static final String[] ARROWS = {"\u2191", "\u2197", "\u2192", "\u2198", "\u2193", "\u2199", "\u2190", "\u2196"};

    private record Heard(double x, double z, int kind, String subtitle, long tick) {
    }

    private final List<Heard> heard = new ArrayList<>();
    private long ticks;

    public SoundRadarModule() {
        super("soundRadar", Category.HUD, "soundradar", true, null);
    }

    public void played(double x, double y, double z, int kind, String subtitle) {
        if (!enabled()) return;
        // A repeated subtitle replaces its older entry, so it moves to the newest position instead
        // of appearing twice.
        heard.removeIf(h -> h.subtitle.equals(subtitle));
        heard.add(new Heard(x, z, kind, subtitle, ticks));
        // The list can be at most one entry over KEEP here, so removing the oldest once is enough.
        if (heard.size() > KEEP) heard.remove(0);
    }

    @Override
    public void tick(Game game) {
        // The counter advances only while the module is ticked, and entry ages are measured
        // against it.
        ticks++;
        heard.removeIf(h -> ticks - h.tick >= TICKS);
    }

    /** The arrow for a sound at (dx, dz) from a player looking along {@code yaw} (0 = south, 90 = west). */
    static String arrow(double dx, double dz, float yaw) {
        // atan2(-dx, dz) puts the sound's bearing in the yaw convention, so a player facing south
        // (yaw 0) hears a sound due west (dx -1, dz 0) at rel 90.
        double rel = Math.toDegrees(Math.atan2(-dx, dz)) - yaw;
        // rel 90 gives round(2) = 2, the arrow to the right; floorMod keeps negative sectors in
        // range, so rel -90 gives -2, which becomes 6, the arrow to the left.
        return ARROWS[Math.floorMod(Math.round(rel / 45), 8)];
    }

    /** Newest at the bottom, right-aligned above the hotbar. */
    public void render(Canvas c) {
        Game game = AllavelClient.game();
        // Entries left over from before the module went off are dropped here rather than shown.
        if (!enabled()) heard.clear();
        if (heard.isEmpty() || !game.hasPlayer()) return;
        // Lines are 10 pixels apart and end 40 pixels above the bottom; for example, 3 entries on
        // a 240-high screen start at y 170 and end at 200.
        int y = c.height() - 40 - 10 * heard.size();
        for (Heard h : heard) {
            String s = arrow(h.x - game.playerX(), h.z - game.playerZ(), game.yaw()) + " " + h.subtitle;
            int w = Draw.textWidth(s), x = c.width() - 4 - w;
            // The backdrop reaches 2 pixels past the text on each side and is 10 pixels high,
            // matching the line step.
            c.fill(x - 2, y - 1, x + w + 2, y + 9, 0x80000000);
            // kind indexes COLORS directly, so it must be 0, 1 or 2.
            c.text(s, x, y, COLORS[h.kind], false);
            y += 10;
        }
    }
}
