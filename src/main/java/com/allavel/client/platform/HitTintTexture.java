package com.allavel.client.platform;

import com.allavel.client.mixin.OverlayTextureAccessor;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * Recolours the hurt rows of the entity overlay texture used for the hit tint.
 */
public final class HitTintTexture {

    private HitTintTexture() {
    }

    /** Fills the top 8 rows of the overlay texture with the tint colour,
     *  followed by a single GPU re-upload. */
    public static void rewrite() {
        DynamicTexture texture = ((OverlayTextureAccessor) Minecraft.getInstance()
                .gameRenderer.overlayTexture()).allavel$texture();
        // With no CPU-side pixels there is nothing to rewrite.
        NativeImage pixels = texture.getPixels();
        if (pixels == null) {
            return;
        }
        // HitTint.argb yields the colour written to every pixel below.
        int argb = HitTint.argb(0xB2FF0000);
        // That is 16 columns x 8 rows = 128 pixels, followed by a single upload after the loop.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                pixels.setPixel(x, y, argb);
            }
        }
        texture.upload();
    }
}
