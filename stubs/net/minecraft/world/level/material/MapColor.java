// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;
public final class MapColor {
	public static final MapColor NONE = new MapColor(0), GRASS = new MapColor(0x7FB238), FIRE = new MapColor(0xFF0000), DIRT = new MapColor(0x976D4D),
		STONE = new MapColor(0x707070), WATER = new MapColor(0x4040FF), WOOD = new MapColor(0x8F7748), COLOR_PURPLE = new MapColor(0x7F3FB2);
	public final int col;
	private MapColor(int col) { this.col = col; }
}
