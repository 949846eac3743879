/*
 * Builds daemon threads, which do not keep the JVM running at exit.
 */
package com.allavel.client.core.util;

public final class DaemonThreads {

    private DaemonThreads() {
    }

    /** A named daemon thread, not yet started. */
    public static Thread create(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
