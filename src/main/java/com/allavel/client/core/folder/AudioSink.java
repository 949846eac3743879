/*
 * Output for PCM: a factory makes a sink, open sets its format, write plays buffers, pause,
 * resume, flush and drain manage what is queued, and close releases it.
 */
package com.allavel.client.core.folder;

/** Where 16-bit little-endian PCM is played. */
public interface AudioSink {

    @FunctionalInterface
    interface Factory {
        /**
         * May throw when no output can be made; callers handle any Exception.
         */
        AudioSink create() throws Exception;
    }

    /** The opened format; 0 before {@link #open}. */
    int sampleRate();

    int channels();

    /** Opens (or reopens) the output for this format. */
    void open(int sampleRate, int channels) throws Exception;

    void pause();

    void resume();

    /** Drops what is buffered. */
    void flush();

    /** Waits until what is buffered has played. */
    void drain();

    void write(byte[] buf, int len);

    void close();
}
