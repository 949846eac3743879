/*
 * Lets the hooks turn off the hurt camera shake by cancelling GameRenderer.bobHurt at its head;
 * when the hook returns false the method runs normally.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** No Hurt-Cam — skips GameRenderer.bobHurt. */
@Mixin(GameRenderer.class)
abstract class HurtCamMixin {
    @Inject(method = "bobHurt", at = @At("HEAD"), cancellable = true)
    private void allavel$noHurtCam(CallbackInfo ci) {
        if (Hooks.noHurtCam()) {
            ci.cancel();
        }
    }
}
