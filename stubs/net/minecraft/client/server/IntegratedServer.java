// Stand-in for Minecraft's IntegratedServer: the singleplayer server with its save folder, LAN publishing and tasks (run inline).
package net.minecraft.client.server;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.*;

public class IntegratedServer extends MinecraftServer {
	private final Path saveDir;
	private ServerSocket lan;

	public IntegratedServer(Path saveDir, WorldData data) {
		super(data);
		this.saveDir = saveDir;
		levels.add((ServerLevel) new ServerLevel().generateFlat(2));
		saveEverything(true, true, true);
	}

	public Path getWorldPath(LevelResource resource) { return saveDir.resolve(resource.getId()).normalize(); }
	public boolean isPublished() { return lan != null; }
	public int getPort() { return lan == null ? -1 : lan.getLocalPort(); }
	/**
	 * Runs the task at once on the calling thread, unlike Minecraft, which queues it for the
	 * server thread.
	 */
	public CompletableFuture<Void> submit(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
	public void execute(Runnable task) { task.run(); }

	public boolean publishServer(MultiplayerScope scope, boolean cheats, int port) {
		try {
			lan = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean unpublishServer() {
		if (lan == null) return false;
		try {
			lan.close();
		} catch (IOException ignored) {
		}
		lan = null;
		return true;
	}

	public boolean saveEverything(boolean quiet, boolean flush, boolean force) {
		try {
			Files.createDirectories(saveDir);
			// Writes plain text, unlike Minecraft, which saves level data as compressed NBT.
			Files.writeString(getWorldPath(LevelResource.LEVEL_DATA_FILE), "LevelName: " + getWorldData().getLevelName()
					+ "\nLastPlayed: " + System.currentTimeMillis() + "\n");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void halt() {
		unpublishServer();
		saveEverything(true, true, true);
	}
}
