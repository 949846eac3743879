/*
 * Exercises RadioStreamPlayer with every dependency passed as a lambda: a fixed now-playing feed,
 * an in-memory download of a test track, the real AacDecoder, a RecordingSink in place of audio
 * output and a fixed clock. Each test starts the player and polls until the sink has been drained
 * at the end of the track. It then stops the player and checks what reached the decoder, the sink
 * or the downloader.
 */
package com.allavel.client.core.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.core.folder.AudioSink;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class RadioStreamPlayerTest {

    static final Path TRACK = Path.of("src/test/resources/music/Low Tone - First.m4a");

    /** Counts what is written; no audio device is needed. */
    static final class RecordingSink implements AudioSink {
        /**
         * Total of the len arguments passed to write; together with the rate and channels recorded
         * by open it gives the time played.
         */
        final AtomicLong bytes = new AtomicLong();
        /**
         * volatile so the polling in await sees the write made by drain.
         */
        volatile boolean drained;
        int rate, channels;

        @Override public int sampleRate() { return rate; }
        @Override public int channels() { return channels; }
        @Override public void open(int rate, int channels) { this.rate = rate; this.channels = channels; }
        @Override public void pause() { }
        @Override public void resume() { }
        @Override public void flush() { }
        @Override public void drain() { drained = true; }
        @Override public void write(byte[] buf, int len) { bytes.addAndGet(len); }
        @Override public void close() { }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for at most 200 rounds, about ten seconds, and the final assertion
        // fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    private static RadioNowPlaying feed(long elapsedMs) {
        // One track, no further entries, and the given elapsed time; 10_000 is the time the tests'
        // clocks are measured from, so the first test's clock of 10_400 puts the player 400 ms
        // later.
        return new RadioNowPlaying(new RadioNowPlaying.Track("http://radio/a.m4a", 100, 3.0), List.of(), elapsedMs, 10_000);
    }

    @Test
    void joinsTheTrackAtTheFeedsPosition() throws Exception {
        byte[] file = Files.readAllBytes(TRACK);
        AtomicLong resumedAt = new AtomicLong(-1);
        RecordingSink sink = new RecordingSink();
        RadioStreamPlayer p = new RadioStreamPlayer(() -> feed(1_500), url -> file,
                (bytes, ms) -> { resumedAt.set(ms); return AacDecoder.open(bytes, ms); },
                () -> sink, () -> 1.0, () -> false, () -> 10_400);
        p.start();
        await(() -> sink.drained);
        p.stop();
        // 1_900 is the feed's 1_500 plus the 400 ms the clock has moved from 10_000 to 10_400.
        assertEquals(1_900, resumedAt.get());
        // 16-bit samples take 2 bytes per channel, so bytes divided by 2 × channels × rate gives
        // seconds; at 44_100 Hz stereo, 176_400 bytes make one second.
        long playedMs = sink.bytes.get() * 1000 / (2L * sink.channels * sink.rate);
        // 1_100 ms is what is left of the 3.0 s track after joining it at 1_900 ms.
        assertTrue(Math.abs(playedMs - 1_100) < 100, playedMs + " ms played");
    }

    @Test
    void aBrokenDownloadIsDroppedAndFetchedAgain() throws Exception {
        byte[] file = Files.readAllBytes(TRACK);
        AtomicInteger downloads = new AtomicInteger();
        RecordingSink sink = new RecordingSink();
        RadioStreamPlayer p = new RadioStreamPlayer(() -> feed(0),
                url -> downloads.incrementAndGet() == 1 ? Arrays.copyOf(file, 2_500) : file,
                AacDecoder::open, () -> sink, () -> 1.0, () -> false, () -> 10_000);
        p.start();
        await(() -> sink.drained);
        assertEquals(RadioStreamPlayer.State.PLAYING, p.state());
        p.stop();
        assertEquals(2, downloads.get());
    }
}
