/*
 * Lets the hooks hide the scoreboard sidebar by cancelling displayScoreboardSidebar at its head.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.gui.Hud;
import net.minecraft.world.scores.Objective;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hide scoreboard sidebar. */
@Mixin(Hud.class)
abstract class SidebarMixin {
    @Inject(method = "displayScoreboardSidebar", at = @At("HEAD"), cancellable = true)
    private void allavel$sidebar(CallbackInfo ci, @Local(argsOnly = true) Objective objective) {
        // The objective is taken from the method's arguments with @Local, so the hook can decide
        // per objective; true skips drawing.
        if (Hooks.sidebar(objective)) {
            ci.cancel();
        }
    }
}
