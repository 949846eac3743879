/*
 * Rate-limits "Now Playing" notices. check is called with each reading and answers true only for a
 * new key with a title, at least a second after the last true. text builds the notice line.
 */
package com.allavel.client.core.media;

/** Decides when a "Now Playing" notice is due: once per new track. */
public final class TrackAnnouncer {

    /** Metadata that changes faster than this (skipping through tracks) is announced once it settles. */
    private static final long MIN_GAP_MS = 1_000;

    private String lastKey;
    /**
     * Half of Long.MIN_VALUE keeps nowMs - lastAt from overflowing, and the first check always
     * clears the gap.
     */
    private long lastAt = Long.MIN_VALUE / 2;

    /** True once for each new key that has a title. */
    public boolean check(String key, String title, long nowMs) {
        // A change within the gap is dropped, not queued. Example: A at 0 ms is announced, B at
        // 500 ms is refused, and B seen again at 1200 ms is announced.
        if (title == null || title.isBlank() || key.equals(lastKey) || nowMs - lastAt < MIN_GAP_MS) return false;
        lastKey = key;
        lastAt = nowMs;
        return true;
    }

    /** Forgets the last track, so it is announced again. */
    public void reset() {
        lastKey = null;
        lastAt = Long.MIN_VALUE / 2;
    }

    public static String text(String title, String artist) {
        return artist == null || artist.isBlank() ? title : title + " \u2014 " + artist;
    }
}
