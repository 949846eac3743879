package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.renderer.ScreenEffectRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Fire Position — the -0.3 literal is matched in renderFire and in the submit lambda. */
@Mixin(ScreenEffectRenderer.class)
abstract class FireOverlayMixin {
    /**
     * Both the direct path and the lambda must be matched, otherwise one render path keeps the
     * original offset.
     */
    @ModifyConstant(
        method = {"renderFire", "lambda$submitFire$0"},
        constant = @Constant(floatValue = -0.3F))
    private static float allavel$fireOffset(float original) {
        return Hooks.fireOffset(original);
    }
}
