/*
 * Feeds a frame sampler known frame times in nanoseconds and checks every statistic. It also
 * checks that a fresh sampler reports no frames.
 */
package com.allavel.client.core.bench;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FrameSamplerTest {
    @Test
    void statisticsOfKnownFrameTimes() {
        FrameSampler s = new FrameSampler();
        s.record(1);
        // reset drops the earlier sample, so only the next 1000 frames count.
        s.reset();
        for (int i = 0; i < 989; i++) s.record(10_000_000L);
        for (int i = 0; i < 10; i++) s.record(50_000_000L);
        s.record(100_000_000L);
        BenchStats b = s.stats();
        assertEquals(1000, b.frames());
        // 989 × 10 + 10 × 50 + 100 = 10490 ms, or 10.49 s. The slowest 1% are 10 frames (100 + 9 ×
        // 50 = 550 ms, so 10 / 0.55 fps). The slowest 0.1% is the 100 ms frame (10 fps). The 11
        // frames of 50 ms or more are counted as dropped.
        assertEquals(10.49, b.durationSeconds(), 1e-9);
        assertEquals(1000 / 10.49, b.avgFps(), 1e-9);
        assertEquals(10 / 0.55, b.low1Fps(), 1e-9);
        assertEquals(10.0, b.low01Fps(), 1e-9);
        assertEquals(100.0, b.worstFrameMs(), 1e-9);
        assertEquals(11, b.dropped());
        assertEquals(0, new FrameSampler().stats().frames());
    }
}
