/*
 * Reads key state through the platform layer, using vanilla key names.
 */
package com.allavel.client.input;

import com.allavel.client.AllavelClient;

/** Keyboard state by vanilla key name. */
public final class Keys {

    private Keys() {
    }

    public static boolean isDown(String keyName) {
        return AllavelClient.platform().isKeyboardKeyDown(keyName);
    }

    public static boolean isShiftDown() {
        // Either shift key counts.
        return isDown("key.keyboard.left.shift") || isDown("key.keyboard.right.shift");
    }
}
