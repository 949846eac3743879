package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.environment.LavaFogEnvironment;
import net.minecraft.client.renderer.fog.environment.WaterFogEnvironment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fluid fog tuning — one mixin over both subclass setupFog overrides. */
@Mixin({WaterFogEnvironment.class, LavaFogEnvironment.class})
abstract class FluidFogMixin {
    // Runs at TAIL so the subclass's own setupFog values are already set and get overridden here.
    @Inject(method = "setupFog", at = @At("TAIL"))
    private void allavel$fog(CallbackInfo ci, @Local(argsOnly = true) FogData fog) {
        // start/end are edited in place through a pair array; sky and cloud fog follow the new end
        float[] range = {fog.environmentalStart, fog.environmentalEnd};
        // The cast through Object lets instanceof compile inside the mixin class; the boolean
        // tells lava from water.
        Hooks.fluidFog((Object) this instanceof LavaFogEnvironment, range);
        fog.environmentalStart = range[0];
        fog.environmentalEnd = range[1];
        fog.skyEnd = range[1];
        fog.cloudEnd = range[1];
    }
}
