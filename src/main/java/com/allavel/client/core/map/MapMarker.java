package com.allavel.client.core.map;

/** A named entity on the map: world x/z, kind (0 player, 1 hostile, 2 other), name and, for players, the UUID. */
public record MapMarker(double x, double z, int kind, String name, String uuid) {
}
