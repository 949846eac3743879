/*
 * Exposes the DynamicTexture held by OverlayTexture so other code can reach that texture directly.
 */
package com.allavel.client.mixin;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Overlay texture: the underlying dynamic texture. */
@Mixin(OverlayTexture.class)
public interface OverlayTextureAccessor {
    @Accessor("texture")
    DynamicTexture allavel$texture();
}
