/*
 * Names the vanilla key mappings the client reads as a fixed set of constants.
 */
package com.allavel.client.platform;

/** The vanilla key mappings the client reads. */
public enum VanillaKey {
    FORWARD, LEFT, BACK, RIGHT, JUMP, SNEAK, SPRINT, ATTACK, USE, SCREENSHOT, PLAYER_LIST
}
