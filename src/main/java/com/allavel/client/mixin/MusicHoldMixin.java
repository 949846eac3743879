/*
 * Pauses MusicManager by cancelling its whole tick whenever the hook says to hold, so none of that
 * tick's work runs while the hold lasts.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hold Music — skip the music tick wholesale (see {@link Hooks#holdMusic()}). */
@Mixin(MusicManager.class)
abstract class MusicHoldMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void allavel$hold(CallbackInfo ci) {
        if (Hooks.holdMusic()) {
            ci.cancel();
        }
    }
}
