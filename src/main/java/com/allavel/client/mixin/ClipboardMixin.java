/*
 * Routes each clipboard write through the hooks before KeyboardHandler.setClipboard does anything.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.KeyboardHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Clipboard writes through KeyboardHandler.setClipboard; a hook may swallow the copy. */
@Mixin(KeyboardHandler.class)
abstract class ClipboardMixin {
    @Inject(method = "setClipboard", at = @At("HEAD"), cancellable = true)
    private void allavel$copied(String text, CallbackInfo ci) {
        // A true result cancels the write entirely, and clipboardSet is not called for it;
        // otherwise clipboardSet fires before the original write runs.
        if (Hooks.clipboard(text)) {
            ci.cancel();
        } else {
            Hooks.clipboardSet();
        }
    }
}
