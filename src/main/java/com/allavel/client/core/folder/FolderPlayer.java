/*
 * Plays every .m4a, .aac and .wav file of one folder in name order, looping, on a background
 * thread. start creates a Run that scans the folder, opens each file with a matching decoder and
 * streams its PCM through a sink after applying the volume. The caller's thread steers playback
 * through a volatile pause flag and an atomic skip step. Run publishes its progress as an
 * immutable Status that status() reads without a lock. stop cancels the run and interrupts its
 * thread, and from then on that run can no longer publish.
 */
package com.allavel.client.core.folder;

import com.allavel.client.core.radio.AacDecoder;
import com.allavel.client.core.util.DaemonThreads;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.stream.Stream;

/** Plays the audio files of a folder in name order, round and round, on a daemon thread. */
public final class FolderPlayer {

    /**
     * IDLE before start and after stop, SCANNING until the first track plays, EMPTY when no file
     * could be opened, PROBLEM when the sink fails or the run throws.
     */
    public enum State { IDLE, SCANNING, PLAYING, PAUSED, EMPTY, PROBLEM }

    /**
     * Immutable, so a Status read from the volatile field always has a matching state, title and
     * artist; title and artist are null outside PLAYING and PAUSED.
     */
    public static final class Status {
        public final State state;
        public final String title;
        public final String artist;

        Status(State state, String title, String artist) {
            this.state = state;
            this.title = title;
            this.artist = artist;
        }

        /** Scanning, playing or paused. */
        public boolean active() {
            return state == State.SCANNING || state == State.PLAYING || state == State.PAUSED;
        }
    }

    private final DoubleSupplier volume;
    private final BooleanSupplier gamePaused;
    private final BiConsumer<String, String> onTrack;
    private final AudioSink.Factory sinks;
    /**
     * Pending step: 1 from next, -1 from previous, 0 for none. Because set replaces the value
     * rather than adding to it, the last press before the loop checks is the one that wins.
     */
    private final AtomicInteger skip = new AtomicInteger();
    private volatile boolean userPaused;
    private volatile Status status = new Status(State.IDLE, null, null);
    /**
     * Guarded by the player's monitor, which publish also takes, so a replaced run can never
     * overwrite the status of the run that replaced it.
     */
    private Run run;

    public FolderPlayer(DoubleSupplier volume, BooleanSupplier gamePaused, BiConsumer<String, String> onTrack,
                        AudioSink.Factory sinks) {
        this.volume = volume;
        this.gamePaused = gamePaused;
        this.onTrack = onTrack;
        this.sinks = sinks;
    }

    /** {@code onTrack} gets the title and artist of each track as it starts. */
    public static FolderPlayer create(DoubleSupplier volume, BooleanSupplier gamePaused,
                                      BiConsumer<String, String> onTrack) {
        return new FolderPlayer(volume, gamePaused, onTrack, JavaSoundSink::new);
    }

    /** Scans the folder and plays it, replacing any current run. */
    public synchronized void start(String path) {
        // The old run is cancelled before the new one is set, so only one run ever owns the
        // status.
        stop();
        // Without this reset, a pause or a pending skip left from the old run would carry into the
        // new one.
        userPaused = false;
        skip.set(0);
        run = new Run(path);
        status = new Status(State.SCANNING, null, null);
        run.thread.start();
    }

    public synchronized void stop() {
        if (run == null) return;
        // The flag ends the run's loops and the interrupt cuts its sleep short. The thread is not
        // joined, so it may still be closing its sink after stop returns.
        run.cancelled = true;
        run.thread.interrupt();
        // With run cleared, publish from the old thread does nothing, so the IDLE status set below
        // stays.
        run = null;
        status = new Status(State.IDLE, null, null);
    }

    /** True from {@link #start} until {@link #stop}, also when the folder held nothing playable. */
    public synchronized boolean running() {
        return run != null;
    }

    public Status status() {
        return status;
    }

    public void pause() {
        userPaused = true;
    }

    public void resume() {
        userPaused = false;
    }

    public void next() {
        // play reads the step at its next pass, flushes the sink and returns the step as the index
        // change.
        skip.set(1);
    }

    public void previous() {
        skip.set(-1);
    }

    /** The files a decoder exists for, in name order. */
    static List<Path> scan(Path dir) throws IOException {
        // Files.list is not recursive and must be closed. The sort ignores case, so "b.wav" comes
        // after "A.m4a".
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> Files.isRegularFile(p) && decodable(p))
                    .sorted((a, b) -> a.getFileName().toString().compareToIgnoreCase(b.getFileName().toString()))
                    .toList();
        }
    }

    private static boolean decodable(Path p) {
        String n = p.getFileName().toString().toLowerCase(Locale.ROOT);
        // Only the extension decides; a file with the right ending but bad content fails later in
        // open and is counted as failed.
        return n.endsWith(".m4a") || n.endsWith(".aac") || n.endsWith(".wav");
    }

    private static AudioDecoder open(Path p) throws IOException {
        // Anything that is not .wav, meaning .m4a or .aac, goes to AacDecoder starting at 0 ms.
        return p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".wav")
                ? WavDecoder.open(p) : AacDecoder.open(p, 0);
    }

    private final class Run implements Runnable {
        final Thread thread = DaemonThreads.create("Folder Audio", this);
        final String path;
        volatile boolean cancelled;
        /**
         * Used only by this run's thread: created on the first playable file, reopened when the
         * format changes, closed when the run ends.
         */
        private AudioSink sink;

        Run(String path) {
            this.path = path;
        }

        private void publish(State s, String title, String artist) {
            // Holding the player's lock makes the check and the write atomic with start and stop,
            // which change run.
            synchronized (FolderPlayer.this) {
                if (run == this) status = new Status(s, title, artist);
            }
        }

        @Override
        public void run() {
            try {
                loop();
            } catch (RuntimeException | LinkageError e) {
                publish(State.PROBLEM, null, null);
            } finally {
                if (sink != null) sink.close();
            }
        }

        private void loop() {
            List<Path> files;
            try {
                files = scan(Path.of(path));
            } catch (IOException | RuntimeException e) {
                // A missing or unreadable folder becomes an empty list, which the first check
                // below reports as EMPTY.
                files = List.of();
            }
            int i = 0;
            int failed = 0;
            while (!cancelled) {
                // failed counts open failures in a row. Once it reaches the file count, every file
                // has failed, or there are none, and the run ends as EMPTY. Example: three files
                // that all fail give 1, 2, 3 and stop at 3.
                if (failed >= files.size()) {
                    publish(State.EMPTY, null, null);
                    return;
                }
                Path file = files.get(i);
                AudioDecoder dec;
                try {
                    dec = open(file);
                } catch (IOException | RuntimeException e) {
                    failed++;
                    i = (i + 1) % files.size();
                    continue;
                }
                // One good open resets the count, so a single bad file never ends the loop while
                // other files still play.
                failed = 0;
                String name = file.getFileName().toString();
                // Drops the extension; decodable guarantees a dot. "A - B.m4a" gives artist "A"
                // and title "B". The split is at the first " - ", so "A - B - C" gives title "B -
                // C". Without " - ", the artist is null.
                name = name.substring(0, name.lastIndexOf('.'));
                int dash = name.indexOf(" - ");
                String title = dash < 0 ? name : name.substring(dash + 3);
                String artist = dash < 0 ? null : name.substring(0, dash);
                try {
                    // A sink that can't be made or opened ends the run; openSink has already
                    // published PROBLEM.
                    if (!openSink(dec)) return;
                    onTrack.accept(title, artist);
                    // floorMod keeps the index in range for -1 too: previous from index 0 of 5
                    // files gives 4. A step of 0 after a cancel leaves the index unchanged.
                    i = Math.floorMod(i + play(dec, title, artist), files.size());
                } finally {
                    // Close errors are ignored so they can't end the run; the decoder is closed
                    // whether play returns or throws.
                    try { dec.close(); } catch (IOException | RuntimeException ignored) { }
                }
            }
        }

        private boolean openSink(AudioDecoder dec) {
            try {
                if (sink == null) sink = sinks.create();
                // A new sink reports 0 and so always opens. Later tracks in the same format reuse
                // the open line rather than reopening it.
                if (sink.sampleRate() != dec.sampleRate() || sink.channels() != dec.channels()) {
                    sink.open(dec.sampleRate(), dec.channels());
                }
                return true;
            } catch (Exception | LinkageError e) {
                publish(State.PROBLEM, null, null);
                return false;
            }
        }

        /** Plays until the end, a skip or a stop; returns the step to the next track. */
        private int play(AudioDecoder dec, String title, String artist) {
            byte[] buf = new byte[8192];
            boolean held = false;
            publish(State.PLAYING, title, artist);
            while (!cancelled) {
                // getAndSet consumes the step, so one press skips once; flushing drops the
                // buffered audio of the track being left.
                int step = skip.getAndSet(0);
                if (step != 0) {
                    sink.flush();
                    return step;
                }
                // held records that the sink is stopped, so pause and resume are called once per
                // change, not on every 40 ms check.
                if (userPaused || gamePaused.getAsBoolean()) {
                    if (!held) {
                        sink.pause();
                        held = true;
                        publish(State.PAUSED, title, artist);
                    }
                    // Sleeping instead of blocking keeps the loop checking cancel, skip and both
                    // pause sources.
                    sleep();
                    continue;
                }
                if (held) {
                    sink.resume();
                    held = false;
                    publish(State.PLAYING, title, artist);
                }
                int n;
                try {
                    n = dec.read(buf);
                } catch (IOException | RuntimeException e) {
                    // A read error ends the track as if it were over and moves on to the next
                    // file.
                    return 1;
                }
                if (n < 0) {
                    // drain lets the tail of the track play before the next one starts or the sink
                    // is reopened for another format.
                    sink.drain();
                    return 1;
                }
                // The volume is read for each buffer, so a change is heard within one buffer; a
                // scale of 1.0 adds no boost.
                PlaybackMath.applyGain(buf, n, PlaybackMath.gain(volume.getAsDouble(), 1.0));
                sink.write(buf, n);
            }
            // Reached only after a cancel; step 0 leaves the index alone.
            return 0;
        }

        private void sleep() {
            try {
                // 40 ms bounds how late a resume, skip or stop is noticed while paused.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // stop() interrupts; the loop sees the cancel flag.
            }
        }
    }
}
