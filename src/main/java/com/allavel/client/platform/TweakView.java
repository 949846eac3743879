/*
 * Describes a container screen for the inventory tweaks, all by menu slot index. It covers slot
 * contents, the rules for pickup, acceptance and stack limits, and the clicks and quick moves the
 * tweaks perform. The kind() codes let a tweak tell the screen's own container from the main
 * inventory and hotbar, and -1 marks slots to skip.
 */
package com.allavel.client.platform;

import com.allavel.client.core.container.ItemSnap;

/** A container screen as the inventory tweaks read and drive it, by menu slot index. */
public interface TweakView {
    int size();

    /** Null for an empty slot. */
    ItemSnap item(int slot);

    /** The carried stack, or null. */
    ItemSnap cursor();

    /** -1 inactive or ignored, 0 the screen's own container, 1 main inventory, 2 hotbar. */
    int kind(int slot);

    boolean playerOnly();

    int y(int slot);

    /** An occupied slot that refuses its own item, such as a result slot. */
    boolean output(int slot);

    boolean mayPickup(int slot);

    /** {@code from == -1} judges the carried stack. */
    boolean accepts(int slot, int from);

    int limit(int slot, int from);

    boolean bundle(int from);

    void click(int slot, int button);

    void quickMove(int slot);

    /** Ends vanilla's quick-craft drag and skips its next release. */
    void stopVanillaRightDrag();

    /** The slot under a screen point, or -1. */
    int slotAt(double x, double y);

    int[] slotCenter(int slot);

    boolean stillOpen();

    boolean covered();

    ItemView view(int slot);
}
