/*
 * MediaHub reads the current track and sends commands through this interface; both calls may
 * throw, and MediaHub treats a failed poll as no player.
 */
package com.allavel.client.core.media;

/** Reads and drives the system's media player. */
public interface MediaProvider {
    /** The player's current state, or null when there is no player. */
    MediaSnapshot snapshot() throws Exception;

    void send(MediaCommand command) throws Exception;
}
