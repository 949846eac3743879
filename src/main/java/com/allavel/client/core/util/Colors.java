/*
 * Does colour arithmetic on packed ARGB ints.
 */
package com.allavel.client.core.util;

public final class Colors {

    private Colors() {
    }

    /** {@code argb} with its alpha scaled by {@code f} (0..1). */
    public static int fade(int argb, double f) {
        // The factor is clamped to 0..1, and >>> reads alpha unsigned. For example, 0x80FFFFFF at
        // 0.5 gets alpha 64 while its RGB is left untouched.
        int a = (int) Math.round((argb >>> 24) * Math.max(0, Math.min(1, f)));
        return a << 24 | argb & 0xFFFFFF;
    }
}
