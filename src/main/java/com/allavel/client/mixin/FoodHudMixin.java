/*
 * Brackets the HUD's food and heart drawing with FoodOverlay calls, one at HEAD and one at TAIL of
 * extractFood and of extractHearts, and between them passes each random number those methods draw
 * through the overlay. Every injection has require = 0, so a missing target is skipped and the
 * mixin does not fail. The graphics object is wrapped in a new CanvasImpl on each call.
 */
package com.allavel.client.mixin;

import com.allavel.client.hud.FoodOverlay;
import com.allavel.client.platform.CanvasImpl;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Food/health HUD. */
@Mixin(Hud.class)
abstract class FoodHudMixin {
    @Inject(method = "extractFood", at = @At("HEAD"), require = 0)
    private void allavel$beforeFood(GuiGraphicsExtractor graphics, Player player,
                                    int baseY, int right, CallbackInfo ci) {
        // The food HEAD and TAIL calls both receive baseY and right, so the before and after steps
        // work from the same anchor.
        FoodOverlay.beforeFood(new CanvasImpl(graphics), baseY, right);
    }

    @ModifyExpressionValue(
        method = "extractFood",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/util/RandomSource;nextInt(I)I"),
        require = 0)
    private int allavel$foodShake(int value) {
        // Each nextInt result goes to FoodOverlay, and extractFood then uses whatever value comes
        // back, so the overlay can both record and alter the shake offset.
        return FoodOverlay.recordFoodShake(value);
    }

    @Inject(method = "extractFood", at = @At("TAIL"), require = 0)
    private void allavel$afterFood(GuiGraphicsExtractor graphics, Player player,
                                   int baseY, int right, CallbackInfo ci) {
        FoodOverlay.afterFood(new CanvasImpl(graphics), baseY, right);
    }

    @Inject(method = "extractHearts", at = @At("HEAD"), require = 0)
    private void allavel$beforeHearts(CallbackInfo ci) {
        FoodOverlay.beforeHearts();
    }

    @ModifyExpressionValue(
        method = "extractHearts",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/util/RandomSource;nextInt(I)I"),
        require = 0)
    private int allavel$heartJitter(int value) {
        // The heart jitter uses the same pattern: the value returned here replaces the random draw
        // inside extractHearts.
        return FoodOverlay.recordHeartJitter(value);
    }

    @Inject(method = "extractHearts", at = @At("TAIL"), require = 0)
    private void allavel$afterHearts(GuiGraphicsExtractor graphics, Player player,
                                     int x, int y, int rowHeight, int regenIndex, float maxHealth,
                                     int health, int displayHealth, int absorption,
                                     boolean blinking, CallbackInfo ci) {
        // Of the heart parameters, displayHealth and blinking are not forwarded to afterHearts.
        FoodOverlay.afterHearts(new CanvasImpl(graphics), x, y, rowHeight, regenIndex, maxHealth, health, absorption);
    }
}
