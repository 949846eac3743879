// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;
public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
	public static GameType byId(int id) { return id >= 0 && id < 4 ? values()[id] : SURVIVAL; }
}
