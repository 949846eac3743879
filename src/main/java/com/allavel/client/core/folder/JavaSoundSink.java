/*
 * Sends PCM to Java Sound's default source line with about a quarter second of buffer, reopening
 * the line for each new format. write also paces itself against the wall clock, so playback keeps
 * real time even when the line takes data without blocking. pause, resume, flush and drain map to
 * the line's stop, start, flush and drain, and each does nothing before open.
 */
package com.allavel.client.core.folder;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/** Plays through Java Sound's default output line. */
public final class JavaSoundSink implements AudioSink {

    /**
     * Line buffer length, and also how far write may run ahead of the wall clock.
     */
    private static final long BUFFER_MS = 250;

    private SourceDataLine line;
    private int sampleRate, channels;
    /** When the audio written so far ends on the wall clock, for devices that never block (a null output). */
    private long endsAtNs;

    @Override
    public int sampleRate() {
        return sampleRate;
    }

    @Override
    public int channels() {
        return channels;
    }

    @Override
    public void open(int sampleRate, int channels) throws Exception {
        // Closing first releases any previous line and zeroes the format, so a failure below
        // leaves the sink closed and reporting 0.
        close();
        AudioFormat format = new AudioFormat(sampleRate, 16, channels, true, false);
        SourceDataLine l = AudioSystem.getSourceDataLine(format);
        // Bytes for 250 ms: at 44100 Hz stereo, 44100 * 2 * 2 * 250 / 1000 = 44100 bytes.
        l.open(format, (int) (sampleRate * channels * 2 * BUFFER_MS / 1000));
        l.start();
        line = l;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public void pause() {
        if (line != null) line.stop();
    }

    @Override
    public void resume() {
        if (line != null) line.start();
    }

    @Override
    public void flush() {
        if (line != null) line.flush();
    }

    @Override
    public void drain() {
        if (line != null) line.drain();
    }

    @Override
    public void write(byte[] buf, int len) {
        if (line == null) return;
        line.write(buf, 0, len);
        // A real device blocks in write; one that takes data at once is held to real time here.
        long now = System.nanoTime();
        // Adds this write's duration, counting from now if earlier audio has already ended.
        // Example: 17640 bytes at 44100 Hz stereo lasts 17640e9 / 176400 ns, which is 100 ms.
        endsAtNs = Math.max(endsAtNs, now) + len * 1_000_000_000L / (sampleRate * channels * 2L);
        // Only the part beyond now plus 250 ms is slept away, so up to one buffer's worth stays
        // queued ahead.
        long ahead = endsAtNs - now - BUFFER_MS * 1_000_000L;
        if (ahead > 0) {
            try {
                Thread.sleep(ahead / 1_000_000L, (int) (ahead % 1_000_000L));
            } catch (InterruptedException e) {
                // A stop interrupts; the player notices it on its own.
            }
        }
    }

    @Override
    public void close() {
        if (line != null) line.close();
        line = null;
        // With the format zeroed, FolderPlayer's openSink sees a mismatch and opens again.
        sampleRate = 0;
        channels = 0;
    }
}
