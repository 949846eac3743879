/*
 * Exposes FoodData's private exhaustionLevel as a float, for reading only; there is no setter.
 */
package com.allavel.client.mixin;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Food/health HUD: private exhaustion level. */
@Mixin(FoodData.class)
public interface FoodDataAccessor {
    @Accessor("exhaustionLevel")
    float allavel$exhaustion();
}
