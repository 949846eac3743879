/*
 * Describes an open container screen for the container buttons: its geometry, its slot contents as
 * ItemSnap values, and the clicks and closing it can perform. Slot numbers are menu indices, with
 * the player's 36 slots placed after the container's own.
 */
package com.allavel.client.platform;

import com.allavel.client.core.container.ItemSnap;

import java.util.List;

/** An open container screen as the container buttons read and drive it; slots are menu indices. */
public interface ContainerView {
    int left();

    int top();

    int imageWidth();

    int imageHeight();

    boolean inventoryScreen();

    int totalSlots();

    boolean hasItem(int menuSlot);

    ItemSnap item(int menuSlot);

    ItemSnap[] items();

    ItemSnap cursor();

    void quickMove(int menuSlot);

    void leftClick(int menuSlot);

    boolean stillOpen();

    boolean menuOpen();

    void close();

    void ignoreNextRelease();

    /** {x, y, w, h} of the title text. */
    int[] titleRect();

    /** {x, y, w, h} of the inventory label, null on the inventory screen. */
    int[] inventoryLabelRect();

    List<int[]> widgetRects();

    boolean recipeBookCovers();

    int screenWidth();

    int screenHeight();

    /** The container's slots, 0 to c-1; the 36 player slots follow them. */
    default int containerSlots() {
        // For example, a chest menu with 63 slots in total has 27 container slots.
        return totalSlots() - 36;
    }

    /** The first of the 27 main inventory slots. */
    default int mainStart() {
        // On the inventory screen the main slots start at 9; elsewhere they follow the container,
        // at 27 for a 63-slot chest menu.
        return inventoryScreen() ? 9 : containerSlots();
    }
}
