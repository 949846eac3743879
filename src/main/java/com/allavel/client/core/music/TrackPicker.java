/*
 * Tells music sound events from others by the path part of the id.
 */
package com.allavel.client.core.music;

/** Which sound events are music. */
public final class TrackPicker {

    private TrackPicker() {
    }

    /** True for an event id whose path starts with {@code music.}, e.g. {@code minecraft:music.game}. */
    public static boolean isMusicEvent(String eventId) {
        // Without a colon indexOf gives -1, so the whole id is checked and "music.menu" counts
        // too.
        return eventId.substring(eventId.indexOf(':') + 1).startsWith("music.");
    }
}
