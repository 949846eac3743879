/*
 * Holds what eating an item gives as fixed values: nutrition, saturation, and whether it is always
 * edible.
 */
package com.allavel.client.platform;

/** What eating an item gives. */
public final class FoodValues {
    public final int nutrition;
    public final float saturation;
    public final boolean alwaysEdible;

    public FoodValues(int nutrition, float saturation, boolean alwaysEdible) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.alwaysEdible = alwaysEdible;
    }
}
