/*
 * Carries a stack's count and damage as plain ints beside the opaque vanilla stack.
 */
package com.allavel.client.platform;

/** A vanilla item stack with its count and damage; {@code maxDamage} is 0 for undamageable items. */
public final class ItemView {
    /**
     * Kept as the same object, which lets callers compare by identity, as the tool alert does.
     */
    public final Object stack;
    public final int count;
    public final int maxDamage;
    public final int damage;

    public ItemView(Object stack, int count, int maxDamage, int damage) {
        this.stack = stack;
        this.count = count;
        this.maxDamage = maxDamage;
        this.damage = damage;
    }
}
