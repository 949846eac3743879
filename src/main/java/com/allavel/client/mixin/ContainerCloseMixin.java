/*
 * Gives the hooks a veto over closing any container screen, and passes the screen itself so the
 * hook can decide per screen.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets the hooks cancel closing a container screen. */
@Mixin(AbstractContainerScreen.class)
abstract class ContainerCloseMixin {
    @Inject(method = "onClose", at = @At("HEAD"), cancellable = true)
    private void allavel$beforeClose(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole onClose body, so the screen stays open.
        if (Hooks.beforeContainerClose(this)) {
            ci.cancel();
        }
    }
}
