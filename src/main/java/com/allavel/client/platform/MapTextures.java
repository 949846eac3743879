/*
 * Creates, fills and frees square map tile textures through handles that the caller treats as
 * opaque.
 */
package com.allavel.client.platform;

/** Textures for map tiles; handles are opaque. */
public interface MapTextures {
    Object create(int side);
    void upload(Object handle, int[] argb);
    void release(Object handle);
}
