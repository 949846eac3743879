/*
 * Turns a stored order id into a comparator over container item snapshots. The id is matched by
 * of(). comparator() builds a base order by sort name, then type, then key. For CATEGORY and
 * AMOUNT it puts a primary key in front of that base order. AMOUNT reads each item's total from
 * the map by key, so the map must hold every compared key.
 */
package com.allavel.client.core.container;

import java.util.Comparator;
import java.util.Map;

/**
 * Order in which container items are shown. Every order falls back to the name, then the type,
 * then the key, so the result is stable.
 */
public enum SortOrder {
    CATEGORY("sortCategory"),
    NAME("sortName"),
    AMOUNT("sortAmount");

    public final String id;

    SortOrder(String id) {
        this.id = id;
    }

    public static SortOrder of(String id) {
        for (SortOrder o : values()) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        // A null or unknown id matches no constant and falls back to CATEGORY.
        return CATEGORY;
    }

    Comparator<ItemSnap> comparator(Map<String, Integer> totals) {
        Comparator<ItemSnap> byName = new Comparator<>() {
            @Override
            public int compare(ItemSnap a, ItemSnap b) {
                int c = a.sortName().compareTo(b.sortName());
                if (c != 0) {
                    return c;
                }
                c = a.type.compareTo(b.type);
                return c != 0 ? c : a.key.compareTo(b.key);
            }
        };
        return switch (this) {
            case NAME -> byName;
            case AMOUNT -> new Comparator<>() {
                @Override
                public int compare(ItemSnap a, ItemSnap b) {
                    // Largest total first
                    int c = Integer.compare(totals.get(b.key), totals.get(a.key));
                    return c != 0 ? c : byName.compare(a, b);
                }
            };
            // Covers CATEGORY. A lower category number sorts first, for example 1 before 4, and
            // equal categories fall through to byName.
            default -> new Comparator<>() {
                @Override
                public int compare(ItemSnap a, ItemSnap b) {
                    int c = Integer.compare(a.category, b.category);
                    return c != 0 ? c : byName.compare(a, b);
                }
            };
        };
    }
}
