// Stand-in for Minecraft's TagKey.
package net.minecraft.tags;
/**
 * Holds only the location; the game's TagKey also holds the registry it belongs to, and equality
 * compares both.
 */
public record TagKey<T>(net.minecraft.resources.Identifier location) {}
