/*
 * Pairs an item's display stack with the total of that item counted in the inventory; both fields
 * are fixed.
 */
package com.allavel.client.platform;

/** A counted kind of item: an icon and the total in the inventory. */
public final class ItemCount {
    public final ItemView icon;
    public final int total;

    public ItemCount(ItemView icon, int total) {
        this.icon = icon;
        this.total = total;
    }
}
