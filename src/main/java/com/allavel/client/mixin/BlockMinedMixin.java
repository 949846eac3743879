/*
 * Notifies the hooks each time a client-side block break succeeds, by checking the boolean result
 * of MultiPlayerGameMode.destroyBlock after it returns.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Block broken — fires when destroyBlock reports success. */
@Mixin(MultiPlayerGameMode.class)
abstract class BlockMinedMixin {
    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void allavel$mined(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // The injection runs at RETURN, so the return value is already set; a false result, where
        // nothing was destroyed, sends no notification.
        if (cir.getReturnValueZ()) {
            Hooks.blockMined();
        }
    }
}
