/*
 * Finds the slots to move for take-matching and store-matching on a menu laid out as the
 * container's slots, then 27 main inventory slots, then 9 hotbar slots. Each action collects the
 * item types on one side into a set. It then returns the slots on the other side whose type is in
 * that set.
 */
package com.allavel.client.core.container;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

/** Picks the slots whose item type the other side of a container screen already holds. */
public final class Matching {
    private Matching() {
    }

    /** Container slots (0 to c-1) whose type the inventory part holds. */
    public static int[] takeMatching(ItemSnap[] menu, int containerSlots) {
        return matching(menu, 0, containerSlots, types(menu, containerSlots, containerSlots + 36));
    }

    /** Main inventory slots whose type the container holds; the hotbar too with shift. */
    public static int[] storeMatching(ItemSnap[] menu, int containerSlots, boolean shift) {
        // For a 27 slot chest, slots 27 to 53 are scanned, or 27 to 62 with shift.
        return matching(menu, containerSlots, containerSlots + (shift ? 36 : 27), types(menu, 0, containerSlots));
    }

    public static Set<String> types(ItemSnap[] menu, int from, int toExclusive) {
        Set<String> out = new HashSet<>();
        // Bounds are clamped to the array and empty slots are skipped.
        for (int i = Math.max(0, from); i < Math.min(toExclusive, menu.length); i++)
            if (menu[i] != null) out.add(menu[i].type);
        return out;
    }

    private static int[] matching(ItemSnap[] menu, int from, int to, Set<String> types) {
        return IntStream.range(from, Math.min(to, menu.length))
                .filter(i -> menu[i] != null && types.contains(menu[i].type)).toArray();
    }
}
