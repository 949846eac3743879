/*
 * Lists the groups that modules are sorted under.
 */
package com.allavel.client.module;

/** The group a module belongs to. */
public enum Category {
    GAMEPLAY, HUD, VISUAL, CHAT
}
