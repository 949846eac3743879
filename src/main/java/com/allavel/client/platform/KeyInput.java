/*
 * Carries one key press in a game-independent form; keys are compared by vanilla name strings such
 * as key.keyboard.escape.
 */
package com.allavel.client.platform;

/** A key press by its vanilla name, with shift and control held or not. */
public final class KeyInput {

    public final String keyName;
    public final boolean shift;
    public final boolean ctrl;

    public KeyInput(String keyName, boolean shift, boolean ctrl) {
        this.keyName = keyName;
        this.shift = shift;
        this.ctrl = ctrl;
    }
}
