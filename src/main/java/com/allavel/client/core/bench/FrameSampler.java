/*
 * Stores the length in nanoseconds of each frame between reset and stats, and reduces those
 * lengths to one BenchStats.
 */
package com.allavel.client.core.bench;

import it.unimi.dsi.fastutil.longs.LongArrayList;

/** Collects frame times and turns them into {@link BenchStats}. */
public final class FrameSampler {
    /** A frame taking more than this many times the mean frame time counts as dropped. */
    private static final double DROP_FACTOR = 2.0;

    private final LongArrayList deltas = new LongArrayList();

    public void reset() {
        deltas.clear();
    }

    public void record(long deltaNanos) {
        deltas.add(deltaNanos);
    }

    public BenchStats stats() {
        int n = deltas.size();
        long total = 0;
        for (int i = 0; i < n; i++) total += deltas.getLong(i);
        // With no frames, or a total of zero or less, every rate and the worst frame are zero. The
        // frame count and the duration are still reported.
        if (n == 0 || total <= 0) return new BenchStats(n, 0, total / 1e9, 0, 0, 0, 0);
        long[] sorted = deltas.toLongArray();
        java.util.Arrays.sort(sorted);
        double mean = (double) total / n;
        int dropped = 0;
        // Example: 100 frames that total 1 s give a 10 ms mean, so any frame over 20 ms counts as
        // dropped.
        for (long d : sorted) if (d > DROP_FACTOR * mean) dropped++;
        return new BenchStats(n, dropped, total / 1e9, n / (total / 1e9), low(sorted, 0.01), low(sorted, 0.001),
                sorted[n - 1] / 1e6);
    }

    /** The mean rate of the slowest {@code share} of frames, at least one frame. */
    private static double low(long[] sorted, double share) {
        // k rounds up: 250 frames give 3 frames for 1 % and 1 frame for 0.1 %.
        int k = Math.max(1, (int) Math.ceil(sorted.length * share));
        long sum = 0;
        for (int i = sorted.length - k; i < sorted.length; i++) sum += sorted[i];
        // The rate is frames per second over those k frames, e.g. 3 frames summing to 60 ms give
        // 50.
        return k / (sum / 1e9);
    }
}
