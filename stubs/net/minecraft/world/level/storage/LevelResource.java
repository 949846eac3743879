// Stand-in for Minecraft's LevelResource: a path in a save folder.
package net.minecraft.world.level.storage;
public record LevelResource(String getId) {
	public static final LevelResource ROOT = new LevelResource("."), LEVEL_DATA_FILE = new LevelResource("level.dat");
}
