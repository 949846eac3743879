/*
 * The one command MediaHub queues and providers carry out: toggle play and pause.
 */
package com.allavel.client.core.media;

/** Commands sent to the system media player. */
public enum MediaCommand {
    PLAY_PAUSE
}
