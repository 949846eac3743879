/*
 * Rewrites the width and colour arguments of both hit-outline methods at their head, before the
 * method body uses them.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Hit-outline width and colour. */
@Mixin(LevelRenderer.class)
abstract class OutlineMixin {
    @ModifyVariable(method = {"renderHitOutline", "submitHitOutline"}, at = @At("HEAD"), argsOnly = true)
    private float allavel$width(float width, @Local(argsOnly = true) int color) {
        // The width hook also receives the colour argument, so the width can depend on the colour.
        return Hooks.outlineWidth(width, color);
    }

    @ModifyVariable(method = {"renderHitOutline", "submitHitOutline"}, at = @At("HEAD"), argsOnly = true)
    private int allavel$color(int color) {
        return Hooks.outlineColor(color);
    }
}
