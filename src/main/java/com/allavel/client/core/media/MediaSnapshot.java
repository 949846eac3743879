/*
 * Immutable result of one poll: a status plus a title and an artist, either of which may be null.
 */
package com.allavel.client.core.media;

/** What a system media player reports at one moment. */
public final class MediaSnapshot {

    public enum Status { PLAYING, PAUSED, STOPPED }

    public final Status status;
    public final String title;
    public final String artist;

    public MediaSnapshot(Status status, String title, String artist) {
        this.status = status;
        this.title = title;
        this.artist = artist;
    }

    /** Identifies the track: title and artist, NUL-separated. */
    public String key() {
        // A null part becomes "null" through concatenation, so keys still compare. The NUL keeps
        // title "a" with artist "bc" apart from "ab" with "c".
        return title + "\0" + artist;
    }
}
