/*
 * Creates square dynamic textures for world-map tiles, fills them from ARGB pixel arrays and
 * unregisters them on release. Each texture is registered under its own identifier. The handle
 * passed between create, upload and release is an Object array holding the identifier, the side
 * length and the texture, in that order.
 */
package com.allavel.client.platform;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/** World-map tile textures for the modern line. */
public final class MapTexturesImpl implements MapTextures {
    /**
     * Counter that gives each new tile its own identifier for the life of this object.
     */
    private int next;

    /** Returns an (Identifier id, int side, DynamicTexture) triple. */
    @Override
    public Object create(int side) {
        Identifier id = Identifier.fromNamespaceAndPath("enzonicclient", "worldmap/tile_" + (next++));
        DynamicTexture texture = new DynamicTexture(() -> "Allavel world map", side, side, true);
        Minecraft.getInstance().getTextureManager().register(id, texture);
        return new Object[] { id, side, texture };
    }

    @Override
    public void upload(Object handle, int[] argb) {
        Object[] h = (Object[]) handle;
        DynamicTexture texture = (DynamicTexture) h[2];
        NativeImage pixels = texture.getPixels();
        if (pixels == null) return;

        int side = (Integer) h[1];
        // Pixels are read row by row, so argb must hold at least side*side values; with side 4,
        // the pixel at x=1, y=2 comes from index 2*4+1=9.
        for (int y = 0; y < side; y++) {
            int row = y * side;
            for (int x = 0; x < side; x++) {
                pixels.setPixel(x, y, argb[row + x]);
            }
        }
        // The image is sent to the texture only after every pixel has been set.
        texture.upload();
    }

    @Override
    public void release(Object handle) {
        Minecraft.getInstance().getTextureManager().release((Identifier) ((Object[]) handle)[0]);
    }

    static Identifier id(Object handle) {
        return (Identifier) ((Object[]) handle)[0];
    }
}
