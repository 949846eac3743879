/*
 * Runs one daemon thread that repeatedly downloads and parses the radio feed, publishing each
 * result in a volatile field that other threads read through latest. start and stop are
 * synchronized and hand over the thread reference. The loop runs only while that field still names
 * its own thread, so stop both clears the field and interrupts the sleep. The feed address is read
 * once from a system property at creation; without one, start only logs a warning.
 */
package com.allavel.client.core.radio;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.util.DaemonThreads;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Polls the radio feed named by the system property {@code allavel.radio.feed}. */
public final class RadioPoller {

    /**
     * POLL_MS caps the wait between polls; MIN_MS is both the floor of that wait and the margin
     * added past a track's end.
     */
    private static final long POLL_MS = 5_000, MIN_MS = 250;

    private final RadioAudioClient client;
    private final String feed;
    private volatile RadioNowPlaying latest;
    private volatile Thread thread;

    private RadioPoller(String userAgent, String feed) {
        this.client = new RadioAudioClient(userAgent);
        this.feed = feed;
    }

    public static RadioPoller create(String userAgent) {
        return new RadioPoller(userAgent, System.getProperty("allavel.radio.feed"));
    }

    /** The last good reading, or null. */
    public RadioNowPlaying latest() {
        return latest;
    }

    public synchronized void start() {
        // A second start while the thread runs is ignored.
        if (thread != null) return;
        if (feed == null || feed.isBlank()) {
            AllavelClient.LOGGER.warn("No radio feed set (system property allavel.radio.feed)");
            return;
        }
        Thread t = DaemonThreads.create("Radio Feed", this::loop);
        thread = t;
        t.start();
    }

    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    private void loop() {
        Thread me = Thread.currentThread();
        // The loop checks the field rather than the interrupt flag, so a stop whose interrupt was
        // consumed by the download still ends the loop after the next wait.
        while (thread == me) {
            long wait = POLL_MS;
            try {
                long at = System.currentTimeMillis();
                RadioNowPlaying np = RadioNowPlaying.parse(
                        new String(client.get(feed), StandardCharsets.UTF_8), URI.create(feed), at);
                latest = np;
                // Poll again soon after the current track ends, so the change is seen in time.
                if (np.now != null && np.now.durationMs() > 0) {
                    // For a 180000 ms track at position 178000, the wait is 180000 - 178000 + 250
                    // = 2250 ms. At position 100000 the sum of 80250 is capped at 5000, and past
                    // the end it floors at 250.
                    wait = Math.max(MIN_MS, Math.min(POLL_MS, np.now.durationMs() - np.positionMs(at) + MIN_MS));
                }
            } catch (Exception e) {
                // Unreachable or malformed: keep the last good reading and try again later.
            }
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
