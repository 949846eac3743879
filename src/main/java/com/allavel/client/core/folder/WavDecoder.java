/*
 * Opens a file through Java Sound and converts it where needed to signed 16-bit little-endian PCM
 * at the file's own rate and channel count, so it reads like any other AudioDecoder.
 */
package com.allavel.client.core.folder;

import java.io.IOException;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** Decodes a WAV file through Java Sound. */
public final class WavDecoder implements AudioDecoder {

    private final AudioInputStream in;

    private WavDecoder(AudioInputStream in) {
        this.in = in;
    }

    public static AudioDecoder open(Path file) throws IOException {
        try {
            AudioInputStream raw = AudioSystem.getAudioInputStream(file.toFile());
            AudioFormat f = raw.getFormat();
            AudioFormat pcm = new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false);
            // A file already in that format is read raw; otherwise Java Sound converts it. A
            // conversion it can't do throws IllegalArgumentException, which is reported as an
            // IOException like an unsupported file.
            return new WavDecoder(f.matches(pcm) ? raw : AudioSystem.getAudioInputStream(pcm, raw));
        } catch (UnsupportedAudioFileException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    @Override
    public int sampleRate() {
        return (int) in.getFormat().getSampleRate();
    }

    @Override
    public int channels() {
        return in.getFormat().getChannels();
    }

    @Override
    public int read(byte[] buf) throws IOException {
        // Reads whole frames only: with 4-byte stereo frames an 8192 buffer reads up to 8192, and
        // with 6-byte frames up to 8190, so no frame is split between reads.
        int n = in.read(buf, 0, buf.length - buf.length % in.getFormat().getFrameSize());
        // A read of 0 bytes is retried, because callers treat only -1 as the end.
        return n == 0 ? read(buf) : n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
