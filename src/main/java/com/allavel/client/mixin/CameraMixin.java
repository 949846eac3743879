/*
 * Wraps the yaw and pitch reads that Camera.setup and alignWithEntity make on the followed entity,
 * and passes them through the hooks only when that entity is the local player; every other entity
 * keeps its own angles.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Camera yaw/pitch adjustments for the local player. */
@Mixin(Camera.class)
abstract class CameraMixin {
    @WrapOperation(
        method = {"setup", "alignWithEntity"},
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getViewYRot(F)F"))
    private float allavel$yaw(Entity entity, float partialTick, Operation<Float> original) {
        // The original getter runs first, so the hook receives the interpolated angle for this
        // partial tick and adjusts it rather than replacing the read.
        float yaw = original.call(entity, partialTick);
        // This is a reference comparison against the client's player; when the camera follows any
        // other entity, the value passes through untouched.
        return entity == Minecraft.getInstance().player ? Hooks.cameraYaw(yaw) : yaw;
    }

    @WrapOperation(
        method = {"setup", "alignWithEntity"},
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getViewXRot(F)F"))
    private float allavel$pitch(Entity entity, float partialTick, Operation<Float> original) {
        // Pitch follows the same order as yaw: read first, then adjust only for the local player.
        float pitch = original.call(entity, partialTick);
        return entity == Minecraft.getInstance().player ? Hooks.cameraPitch(pitch) : pitch;
    }
}
