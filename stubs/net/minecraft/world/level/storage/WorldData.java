// Stand-in for Minecraft's WorldData.
package net.minecraft.world.level.storage;
public record WorldData(String getLevelName) {}
