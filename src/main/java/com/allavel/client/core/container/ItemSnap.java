/*
 * A snapshot of one item stack with final fields, so clicks can be planned without touching the
 * game. Stacks compare by key, while type groups all stacks of one item for matching. sortName
 * lowercases with the root locale so that sorting does not depend on the user's language.
 */
package com.allavel.client.core.container;

import java.util.Locale;

/** A read-only copy of one stack: equal stacks share one {@code key}. */
public final class ItemSnap {
    /** The item registry id. */
    public final String type;
    public final String key;
    public final int count;
    public final int max;
    public final String name;
    /** The creative tab index, or 1000 plus a {@link #fallbackGroup}. */
    public final int category;

    public ItemSnap(String type, String key, int count, int max, String name, int category) {
        this.type = type;
        this.key = key;
        this.count = count;
        this.max = max;
        this.name = name;
        this.category = category;
    }

    public String sortName() {
        return name.toLowerCase(Locale.ROOT);
    }

    /** Groups for items in no creative tab: blocks, tools and armour, food, other unstackables, the rest. */
    public static int fallbackGroup(boolean block, boolean damageable, boolean food, int maxStackSize) {
        // The checks run in this order, so a block that can also be damaged falls in group 0.
        if (block) return 0;
        if (damageable) return 1;
        if (food) return 2;
        return maxStackSize == 1 ? 3 : 4;
    }
}
