/*
 * Scales 16-bit little-endian PCM by a volume: gain turns the volume into a factor, and applyGain
 * multiplies each sample in place.
 */
package com.allavel.client.core.folder;

/** Volume arithmetic on 16-bit little-endian PCM. */
public final class PlaybackMath {

    private PlaybackMath() {
    }

    /** The linear gain for a volume (clamped to 0..1) times a scale; NaN is silence. */
    public static double gain(double volume, double scale) {
        double v = Double.isNaN(volume) ? 0 : Math.max(0, Math.min(1, volume));
        return v * scale;
    }

    /** Scales the samples in place, clamping to the 16-bit range. */
    public static void applyGain(byte[] buf, int len, double gain) {
        // Unity gain leaves the bytes as they are and skips the loop.
        if (gain == 1.0) return;
        // i + 1 < len stops before an odd last byte, which is left unchanged.
        for (int i = 0; i + 1 < len; i += 2) {
            // The low byte is read unsigned and the high byte sign-extends through the shift;
            // bytes 0x00, 0x80 give -32768.
            int s = (short) ((buf[i] & 0xFF) | (buf[i + 1] << 8));
            // Round, then clamp: -32768 at gain 2 would be -65536 and clamps to -32768.
            int v = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(s * gain)));
            buf[i] = (byte) v;
            buf[i + 1] = (byte) (v >> 8);
        }
    }
}
