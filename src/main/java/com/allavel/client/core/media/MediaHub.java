/*
 * Runs one background thread that alternates between sending queued commands and polling a
 * MediaProvider. send only queues a command. The loop waits up to a second for one, sends it, then
 * polls the provider and publishes the result as Latest. stop only clears the thread field; the
 * loop notices this, sends what is still queued and ends.
 */
package com.allavel.client.core.media;

import com.allavel.client.core.util.DaemonThreads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Polls the system media player about once a second on a daemon thread and sends it commands. */
public final class MediaHub {

    private static final long POLL_MS = 1_000;

    /** The last poll; {@code snapshot()} is null when no player answered. */
    public record Latest(MediaSnapshot snapshot) {
    }

    private final MediaProvider provider;
    private final LinkedBlockingQueue<MediaCommand> commands = new LinkedBlockingQueue<>();
    /**
     * Replaced whole after each poll; a failed poll publishes a null snapshot too.
     */
    private volatile Latest latest = new Latest(null);
    private volatile Thread thread;

    public MediaHub(MediaProvider provider) {
        this.provider = provider;
    }

    public boolean running() {
        return thread != null;
    }

    public synchronized void start() {
        // A second start while a thread runs is ignored. After stop, a new thread may start while
        // the old one is still draining the queue.
        if (thread != null) return;
        latest = new Latest(null);
        Thread t = DaemonThreads.create("Media Hub", this::loop);
        thread = t;
        t.start();
    }

    /** The thread ends after sending the commands still queued. */
    public synchronized void stop() {
        thread = null;
    }

    public Latest latest() {
        return latest;
    }

    public void send(MediaCommand c) {
        commands.add(c);
    }

    private void loop() {
        Thread me = Thread.currentThread();
        while (true) {
            MediaCommand c = null;
            try {
                // A queued command returns at once, so a burst of commands is sent one at a time
                // with a poll between each.
                c = commands.poll(POLL_MS, TimeUnit.MILLISECONDS);
                if (c != null) provider.send(c);
            } catch (Exception e) {
                // A failed command or poll is retried by the next round.
            }
            // Compares with this thread rather than with null, so a thread left behind by stop and
            // then start stops polling even after the field is set again.
            if (thread != me) {
                if (commands.isEmpty()) return;
                continue;
            }
            try {
                latest = new Latest(provider.snapshot());
            } catch (Exception e) {
                latest = new Latest(null);
            }
        }
    }
}
