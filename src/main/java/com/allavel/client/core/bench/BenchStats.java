package com.allavel.client.core.bench;

/** Frame statistics of one measured run; the lows are the mean rate of the slowest 1 % and 0.1 % of frames. */
public record BenchStats(int frames, int dropped, double durationSeconds, double avgFps, double low1Fps,
                         double low01Fps, double worstFrameMs) {
}
