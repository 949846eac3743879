/*
 * Normalizes music locations to namespace:path form and derives translation keys for disc tracks
 * from them.
 */
package com.allavel.client.core.music;

import java.util.Locale;

/** Names of vanilla music tracks. */
public final class MusicTracks {

    private MusicTracks() {
    }

    /** {@code Sounds/Music/Game/Calm1.ogg} → {@code minecraft:music/game/calm1}. */
    public static String normalize(String location) {
        String s = location.trim().toLowerCase(Locale.ROOT);
        int colon = s.indexOf(':');
        // Without a colon the namespace is minecraft, so "music/game/calm1" becomes
        // "minecraft:music/game/calm1".
        String ns = colon < 0 ? "minecraft" : s.substring(0, colon);
        String path = colon < 0 ? s : s.substring(colon + 1);
        // One leading "sounds/" and one trailing ".ogg" are removed, each at most once.
        if (path.startsWith("sounds/")) path = path.substring(7);
        if (path.endsWith(".ogg")) path = path.substring(0, path.length() - 4);
        return ns + ":" + path;
    }

    /** The translation key of a named track (a music disc), else null. */
    public static String vanillaKey(String location) {
        String n = normalize(location);
        int colon = n.indexOf(':');
        String path = n.substring(colon + 1);
        if (!path.startsWith("records/")) return null;
        // Example: "minecraft:records/cat" gives "jukebox_song.minecraft.cat"; 8 is the length of
        // "records/".
        return "jukebox_song." + n.substring(0, colon) + "." + path.substring(8);
    }
}
