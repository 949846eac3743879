/*
 * Mixin accessor that lets client code read the weighted sound entries stored in a
 * WeighedSoundEvents group.
 */
package com.allavel.client.mixin;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the weighted entry list inside a sound group. */
@Mixin(WeighedSoundEvents.class)
public interface WeighedSoundEventsAccessor {
    /**
     * Returns the field's own list reference, not a copy.
     */
    @Accessor("list")
    List<Weighted<Sound>> allavel$list();
}
