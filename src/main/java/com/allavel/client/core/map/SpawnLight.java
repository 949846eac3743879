/*
 * Sorts a spot into three spawn-light classes from its block light and its sky light left after
 * night darkening.
 */
package com.allavel.client.core.map;

/** Judges a spot's light for mob spawning. */
public final class SpawnLight {
    private SpawnLight() {
    }

    /**
     * 0 when no mob spawns there (block light above 0), 1 when it is dark at any time of day (no sky
     * light left after {@code skyDarken}), 2 when it is dark only once the sky darkens at night.
     */
    public static int classify(int blockLight, int skyLight, int skyDarken) {
        if (blockLight > 0) return 0;
        // Example with skyDarken 4: sky light 4 leaves 0 and gives 1, while sky light 15 leaves 11
        // and gives 2.
        return skyLight - skyDarken <= 0 ? 1 : 2;
    }
}
