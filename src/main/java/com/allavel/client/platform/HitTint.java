/*
 * Supplies the hit overlay colour in two byte orders and falls back to the original colour when
 * the client is not ready or the tint is negative.
 */
package com.allavel.client.platform;

import com.allavel.client.AllavelClient;

/** The hit tint of the overlay texture: the chosen colour with the original's alpha while hitColor is on. */
public final class HitTint {
    private HitTint() {
    }

    private static int rgb() {
        return AllavelClient.isReady() ? AllavelClient.modules().hitColor.tint() : -1;
    }

    public static int argb(int original) {
        int rgb = rgb();
        // A negative tint, such as the -1 returned before the client is ready, keeps the original
        // unchanged.
        return rgb < 0 ? original : original & 0xFF000000 | rgb;
    }

    /** The same colour with red and blue swapped. */
    public static int abgr(int original) {
        int rgb = rgb();
        // For example, tint 0x112233 becomes 0x332211 under the original alpha.
        return rgb < 0 ? original : original & 0xFF000000 | (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }
}
