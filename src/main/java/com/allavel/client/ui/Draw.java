/*
 * Measures a string's pixel width by asking the platform that AllavelClient currently provides.
 */
package com.allavel.client.ui;

import com.allavel.client.AllavelClient;

/** Text measuring in the game's font. */
public final class Draw {

    private Draw() {
    }

    public static int textWidth(String text) {
        return AllavelClient.platform().textWidth(text);
    }
}
