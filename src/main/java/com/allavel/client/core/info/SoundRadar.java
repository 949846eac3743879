/*
 * Maps a sound's source name and subtitle key to one of three radar kinds.
 */
package com.allavel.client.core.info;

/** Sorts a played sound into the kinds the sound radar colours. */
public final class SoundRadar {
    public static final int OTHER = 0, HOSTILE = 1, PLAYER = 2;

    private SoundRadar() {
    }

    /** Hostile source, or an explosion or primed fuse by its subtitle key: hostile; player source: player. */
    public static int classify(String sourceName, String subtitleKey) {
        if ("HOSTILE".equals(sourceName)) return HOSTILE;
        // The subtitle test follows the source test, so an explosion or fuse from any source, even
        // a player, counts as hostile; a null subtitle skips it.
        if (subtitleKey != null && (subtitleKey.contains("explode") || subtitleKey.contains("primed"))) return HOSTILE;
        return "PLAYERS".equals(sourceName) ? PLAYER : OTHER;
    }
}
