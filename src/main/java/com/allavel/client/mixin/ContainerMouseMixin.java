/*
 * Forwards mouse press, drag and release on container screens to the hooks at the head of each
 * handler, before the screen processes the event. Buttons are normalized through PlatformImpl
 * first. None of these injections cancel, so the vanilla handling always runs afterwards.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.allavel.client.platform.PlatformImpl;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Container tweak input (press, drag, release). */
@Mixin(AbstractContainerScreen.class)
abstract class ContainerMouseMixin {
    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void allavel$tweakPress(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Press and drag pass the screen and the cursor position; release passes only the
        // normalized button.
        Hooks.tweakPress(this, event.x(), event.y(), PlatformImpl.normalizeMouseButton(event.button()));
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"))
    private void allavel$tweakDrag(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        Hooks.tweakDrag(this, event.x(), event.y(), PlatformImpl.normalizeMouseButton(event.button()));
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void allavel$tweakRelease(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        Hooks.tweakRelease(PlatformImpl.normalizeMouseButton(event.button()));
    }
}
