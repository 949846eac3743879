/*
 * Replaces the two hit-colour literals in OverlayTexture's constructor with HitTint's values, one
 * in ABGR and one in ARGB byte order, so the tint applies when the overlay texture is constructed.
 */
package com.allavel.client.mixin;

import com.allavel.client.platform.HitTint;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Hit colour tint — replaces the overlay texture's hit colour constants. */
@Mixin(OverlayTexture.class)
abstract class HitColorMixin {
    /**
     * require = 0 lets the mixin apply even when this constant is absent.
     */
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 0xB20000FF), require = 0)
    private int allavel$abgr(int original) {
        return HitTint.abgr(original);
    }

    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 0xB2FF0000), require = 0)
    private int allavel$argb(int original) {
        return HitTint.argb(original);
    }
}
