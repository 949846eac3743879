// Stand-in for Minecraft's DimensionType.
package net.minecraft.world.level.dimension;
public record DimensionType(int minY, int height, boolean hasCeiling) {
	public static final DimensionType OVERWORLD = new DimensionType(-64, 384, false);
}
