package com.allavel.client.platform;

/** A platform capability a module needs; none is needed yet. */
public enum Feature {
}
