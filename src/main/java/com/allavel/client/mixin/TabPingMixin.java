/*
 * Customises the player list: the width padding of each entry is recomputed from the highest
 * latency among listed players, and the ping icon of any entry can be replaced by hook drawing.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;
import com.allavel.client.platform.CanvasImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** TAB ping numbers + the entry-width padding, sized from the highest latency in the list. */
@Mixin(PlayerTabOverlay.class)
abstract class TabPingMixin {
    @Shadow @Final private Minecraft minecraft;

    /** The {@code 13} is the entry padding in the TAB layout; -1 is passed when nobody is listed. */
    @ModifyConstant(method = "extractRenderState", constant = @Constant(intValue = 13))
    private int allavel$reservePing(int base) {
        // The search starts at -1, so an empty list or no connection passes -1, and any listed
        // player's latency, even 0, raises it. Example: latencies 40, 250 and 90 give 250.
        int maxLatency = -1;
        // Without a server connection, getConnection is null and the loop is skipped.
        if (minecraft.getConnection() != null) {
            for (PlayerInfo info : minecraft.getConnection().getListedOnlinePlayers()) {
                maxLatency = Math.max(maxLatency, info.getLatency());
            }
        }
        return Hooks.tabEntryPadding(base, maxLatency);
    }

    @Inject(method = "extractPingIcon", at = @At("HEAD"), cancellable = true)
    private void allavel$ping(
        GuiGraphicsExtractor graphics, int width, int x, int y, PlayerInfo info, CallbackInfo ci
    ) {
        // A true result cancels the vanilla ping icon drawing; false lets it run after the hook.
        if (Hooks.tabPing(new CanvasImpl(graphics), width, x, y, info.getLatency())) {
            ci.cancel();
        }
    }
}
