/*
 * Holds a fixed list of slot numbers and a position in it, so a move can be spread over several
 * ticks by calling step until done.
 */
package com.allavel.client.core.container;

import java.util.function.IntPredicate;
import java.util.stream.IntStream;

/** Slots to shift-click, a few per tick. */
public final class QuickMovePlan {
    private final int[] slots;
    private int next;

    private QuickMovePlan(int[] slots) {
        this.slots = slots;
    }

    public static QuickMovePlan of(int[] slots) {
        return new QuickMovePlan(slots);
    }

    public static QuickMovePlan takeAll(int containerSlots) {
        return of(IntStream.range(0, containerSlots).toArray());
    }

    /** The 27 main inventory slots after the container; the hotbar too with shift. */
    public static QuickMovePlan storeAll(int containerSlots, int totalSlots, boolean shift) {
        // The last 9 slots of the menu are taken as the hotbar. With 27 container slots and 63 in
        // all, slots 27 to 53 are moved, or 27 to 62 with shift.
        return of(IntStream.range(containerSlots, shift ? totalSlots : totalSlots - 9).toArray());
    }

    /** Clicks per tick: servers get fewer. */
    public static int perTick(boolean singleplayer) {
        return singleplayer ? 16 : 4;
    }

    /** Offers at most {@code budget} slots to {@code mover}, which answers whether it moved the slot. */
    public void step(int budget, IntPredicate mover) {
        // Every offered slot uses up budget and advances the position, whatever the mover answers.
        for (int n = 0; n < budget && next < slots.length; n++) mover.test(slots[next++]);
    }

    public boolean done() {
        return next >= slots.length;
    }
}
