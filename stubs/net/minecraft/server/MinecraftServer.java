// Stand-in for Minecraft's MinecraftServer: world data, levels and players.
package net.minecraft.server;
import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.WorldData;
public abstract class MinecraftServer {
	public enum MultiplayerScope { LAN }
	private final WorldData worldData;
	/**
	 * The player list exists from construction here, while Minecraft's servers set theirs later.
	 */
	private final PlayerList playerList = new PlayerList();
	protected final List<ServerLevel> levels = new ArrayList<>();
	protected MinecraftServer(WorldData worldData) { this.worldData = worldData; }
	public WorldData getWorldData() { return worldData; }
	public PlayerList getPlayerList() { return playerList; }
	public Iterable<ServerLevel> getAllLevels() { return levels; }
}
