/*
 * Source of 16-bit little-endian PCM: callers read its rate and channel count, call read until it
 * returns -1, then close it.
 */
package com.allavel.client.core.folder;

import java.io.Closeable;
import java.io.IOException;

/** Decoded audio as 16-bit little-endian PCM. */
public interface AudioDecoder extends Closeable {
    int sampleRate();

    int channels();

    /** Fills {@code buf} with PCM; returns the byte count, or -1 at the end. */
    int read(byte[] buf) throws IOException;

    @Override
    void close() throws IOException;
}
