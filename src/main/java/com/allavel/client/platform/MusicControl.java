/*
 * Gives the client's music features access to vanilla music. They can read the current state, list
 * tracks per music event, play or stop a track, and adjust delay, frequency and volume. Track is
 * an immutable holder; State is a mutable snapshot with public fields that an implementation
 * fills.
 */
package com.allavel.client.platform;

import java.io.InputStream;
import java.util.List;

/** Control over the vanilla music. */
public interface MusicControl {
    /** One playable sound: its normalized location and the vanilla sound handle. */
    final class Track {
        public final String location;
        public final Object handle;

        public Track(String location, Object handle) {
            this.location = location;
            this.handle = handle;
        }
    }

    /** A snapshot of the current music. */
    final class State {
        public Object instance;
        public Track track;
        public boolean playing;
        public int nextSongDelay;
        public String situation;
        public int minDelay;
        public int maxDelay;
    }

    boolean vanillaFrequency();
    String frequency();
    void setFrequency(String frequency);
    State state();
    List<Track> tracks(String event);
    List<String> musicEvents();
    boolean play(Track track);
    /**
     * The argument is the delay before the next song; MusicModule passes 0.
     */
    void stop(int nextSongDelay);
    void setNextSongDelay(int ticks);
    float volume();
    float masterVolume();
    void setVolume(float volume, boolean save);
    /**
     * Declared to throw, so every caller must handle a failed open.
     */
    InputStream open(String location) throws Exception;
    String vanillaName(String location);
    boolean paused();
}
