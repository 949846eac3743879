package com.allavel.client.core.radio;

import com.allavel.client.core.folder.AudioDecoder;
import com.allavel.client.core.folder.AudioSink;
import com.allavel.client.core.folder.JavaSoundSink;
import com.allavel.client.core.folder.PlaybackMath;
import com.allavel.client.core.util.DaemonThreads;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/**
 * Plays the radio feed's current track on a background thread.
 *
 * <p>It follows the feed's current track and its elapsed time: each new track is downloaded,
 * decoded from the position the feed reports, and written to an audio sink. The download, the
 * decode and the output are pluggable so they can be replaced.
 *
 * <p>While a track plays, the next track in the feed is fetched in the background so it is
 * already cached when it starts.
 */
public final class RadioStreamPlayer {

    /** Opens a decoder over downloaded bytes, starting at the given position. */
    @FunctionalInterface
    public interface Opener {
        AudioDecoder open(byte[] file, long resumeMs) throws java.io.IOException;
    }

    /** How many downloads the cache keeps; the oldest is dropped first. */
    private static final int MAX_CACHED = 3;

    /** How long to wait between feed polls. */
    private static final long WAIT_MS = 300L;

    private static final long RETRY_MIN_MS = 2_000L, RETRY_MAX_MS = 20_000L;

    /** A track this close to its end is not started any more. */
    private static final long TAIL_MS = 1_000L;

    private final Supplier<RadioNowPlaying> feed;

    private final Downloader downloader;

    private final Opener opener;

    private final AudioSink.Factory sinks;

    private final DoubleSupplier volume;

    private final BooleanSupplier gamePaused;

    private final LongSupplier clock;

    public enum State { IDLE, LOADING, PLAYING, PROBLEM }

    /** Fetches the asset bytes. */
    @FunctionalInterface
    public interface Downloader {
        byte[] get(String url) throws java.io.IOException;
    }

    /** Downloaded files by URL, in insertion order. */
    private final Map<String, byte[]> cache = new LinkedHashMap<>();

    private volatile State state = State.IDLE;

    private Run run;

    public RadioStreamPlayer(
            Supplier<RadioNowPlaying> feed, Downloader downloader, Opener opener,
            AudioSink.Factory sinks, DoubleSupplier volume, BooleanSupplier gamePaused,
            LongSupplier clock) {
        this.feed = feed;
        this.downloader = downloader;
        this.opener = opener;
        this.sinks = sinks;
        this.volume = volume;
        this.gamePaused = gamePaused;
        this.clock = clock;
    }

    /** The real wiring, with the system clock. */
    public static RadioStreamPlayer create(Supplier<RadioNowPlaying> feed, DoubleSupplier volume,
                                            BooleanSupplier gamePaused, String userAgent) {
        return new RadioStreamPlayer(feed, new RadioAudioClient(userAgent),
                AacDecoder::open, JavaSoundSink::new, volume, gamePaused, System::currentTimeMillis);
    }

    public State state() {
        return state;
    }

    /** True while the player is loading or playing. */
    public boolean producing() {
        State s = state;
        return s == State.LOADING || s == State.PLAYING;
    }

    /** True while a run is active, from {@link #start()} until {@link #stop()}. */
    public synchronized boolean running() {
        return run != null;
    }

    /** Begins following the feed. No-op if already running. */
    public synchronized void start() {
        if (run != null) return;
        Run r = new Run();
        run = r;
        state = State.LOADING;
        r.thread.start();
    }

    /** Stops this run. It does not clear the cache. */
    public synchronized void stop() {
        Run r = run;
        if (r == null) return;
        r.cancelled = true;
        r.thread.interrupt();
        run = null;
        state = State.IDLE;
    }

    private final class Run implements Runnable {
        final Thread thread = DaemonThreads.create("Radio Audio", this);

        volatile boolean cancelled;

        private AudioSink sink;
        private String lastKey;
        private int failures;

        boolean live() {
            return !cancelled;
        }

        private void publish(State s) {
            synchronized (RadioStreamPlayer.this) {
                if (run == this) state = s;
            }
        }

        @Override
        public void run() {
            try {
                loop();
            } catch (RuntimeException | LinkageError e) {
                publish(State.PROBLEM);
            } finally {
                closeSink();
            }
        }

        private void loop() {
            while (live()) {
                RadioNowPlaying np = feed.get();
                RadioNowPlaying.Track t = np == null ? null : np.now;
                if (t == null || t.streamUrl == null) {
                    // Nothing playable right now. Keep polling; an empty feed is not a fault.
                    publish(State.LOADING);
                    sleep(WAIT_MS);
                    continue;
                }

                String key = key(t);
                long len = t.durationMs();
                long pos = np.positionMs(clock.getAsLong());
                if (key.equals(lastKey) || (len > 0 && pos >= len - TAIL_MS)) {
                    // Already started this one, or it is about to end. Wait for the feed to move on.
                    sleep(WAIT_MS);
                    continue;
                }

                publish(State.LOADING);
                byte[] data;
                try {
                    data = fetch(t.streamUrl);
                } catch (java.io.IOException | RuntimeException e) {
                    failed();
                    continue;
                }
                if (!live()) return;

                // Re-read the position after the download, so the track is joined where it
                // actually is, not where it was.
                pos = np.positionMs(clock.getAsLong());
                AudioDecoder dec;
                try {
                    dec = opener.open(data, pos);
                } catch (java.io.IOException | RuntimeException e) {
                    // A broken cache entry must not be replayed forever. Drop it and let the
                    // next attempt download fresh.
                    forget(t.streamUrl);
                    failed();
                    continue;
                }
                try {
                    if (!openSink(dec)) return;
                    lastKey = key;
                    failures = 0;

                    prefetch(np);
                    stream(dec, t);
                } finally {
                    try { dec.close(); } catch (java.io.IOException | RuntimeException ignored) {}
                }
            }
        }

        private String key(RadioNowPlaying.Track t) {
            return t.streamUrl + "\u0000" + t.startedAt;
        }

        /** Marks a problem and backs off, doubling the wait per failure up to the maximum. */
        private void failed() {
            publish(State.PROBLEM);
            failures++;
            long wait = RETRY_MIN_MS;
            for (int i = 1; i < failures && wait < RETRY_MAX_MS; i++) wait *= 2;
            sleep(Math.min(RETRY_MAX_MS, wait));
        }

        private boolean openSink(AudioDecoder dec) {
            try {
                if (sink == null) sink = sinks.create();
                if (sink.sampleRate() != dec.sampleRate() || sink.channels() != dec.channels()) {
                    sink.open(dec.sampleRate(), dec.channels());
                }
                return true;
            } catch (Exception | LinkageError e) {
                publish(State.PROBLEM);
                cancelled = true;
                return false;
            }
        }

        private void stream(AudioDecoder dec, RadioNowPlaying.Track playing) {
            var buf = new byte[8192];
            boolean held = false;
            publish(State.PLAYING);
            while (true) {
                if (live() && gamePausedSafe()) {
                    if (!held) {
                        sink.pause();
                        held = true;
                    }
                    sleep(40L);
                    continue;
                }
                if (!live()) return;
                if (held) {
                    sink.resume();
                    held = false;
                }

                if (moved(playing)) {
                    // Skipped mid-track. Drop what is buffered rather than play it.
                    sink.flush();
                    return;
                }

                int n;
                try {
                    n = dec.read(buf);
                } catch (java.io.IOException | RuntimeException e) {
                    // A broken stream: back off, then let the next poll rejoin the track.
                    lastKey = null;
                    failed();
                    return;
                }
                if (n < 0) {
                    // Natural end: let the last samples out.
                    if (live()) sink.drain();
                    return;
                }
                if (!live()) return;
                PlaybackMath.applyGain(buf, n, volumeNow());
                sink.write(buf, n);
            }
        }

        private boolean moved(RadioNowPlaying.Track playing) {
            RadioNowPlaying np = feed.get();
            RadioNowPlaying.Track t = np == null ? null : np.now;
            return t != null && t.streamUrl != null && !key(t).equals(key(playing));
        }

        private double volumeNow() {
            try {
                return PlaybackMath.gain(volume.getAsDouble(), 1.0);
            } catch (RuntimeException e) {
                return 0.0; // volume is a safety control: a broken supplier silences, never maxes
            }
        }

        private boolean gamePausedSafe() {
            try {
                return gamePaused.getAsBoolean();
            } catch (RuntimeException e) {
                return false;
            }
        }

        private void closeSink() {
            if (sink != null) {
                try { sink.close(); } catch (RuntimeException | LinkageError ignored) {}
                sink = null;
            }
        }

        private void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // stop() interrupted the thread. The live() checks notice `cancelled` on their
                // own, so the interrupt needs no handling here.
            }
        }

        /** Fetches the next track in the background while this one plays. */
        private void prefetch(RadioNowPlaying np) {
            if (np.next.isEmpty() || np.next.get(0).streamUrl == null) return;
            String url = np.next.get(0).streamUrl;
            synchronized (cache) {
                if (cache.containsKey(url)) return;
            }
            DaemonThreads.create("Radio Prefetch", new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(url);
                    } catch (java.io.IOException | RuntimeException ignored) {
                    }
                }
            }).start();
        }
    }

    private byte[] fetch(String url) throws java.io.IOException {
        synchronized (cache) {
            byte[] hit = cache.get(url);
            if (hit != null) return hit;
        }
        byte[] data = downloader.get(url);
        synchronized (cache) {
            cache.put(url, data);
            while (cache.size() > MAX_CACHED) {
                cache.remove(cache.keySet().iterator().next());
            }
        }
        return data;
    }

    private void forget(String url) {
        synchronized (cache) {
            cache.remove(url);
        }
    }
}
