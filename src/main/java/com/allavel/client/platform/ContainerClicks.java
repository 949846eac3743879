/*
 * Routes both click kinds through one helper that hands them to the game mode's inventory click
 * handler for the local player.
 */
package com.allavel.client.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;

/** Clicks on menu slots, sent as the game sends a player's clicks. */
final class ContainerClicks {
    private ContainerClicks() {
    }

    static void quickMove(int containerId, int slot) {
        // Quick moves always use button 0.
        click(containerId, slot, 0, ClickType.QUICK_MOVE);
    }

    static void pickup(int containerId, int slot, int button) {
        click(containerId, slot, button, ClickType.PICKUP);
    }

    private static void click(int containerId, int slot, int button, ClickType type) {
        // gameMode and player are read when the call runs, so a click is only meaningful while
        // both exist.
        Minecraft mc = Minecraft.getInstance();
        mc.gameMode.handleInventoryMouseClick(containerId, slot, button, type, mc.player);
    }
}
