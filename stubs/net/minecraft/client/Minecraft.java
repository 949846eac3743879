// Stand-in for Minecraft's Minecraft (with Gui, Window, ClientPacketListener): ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.TextInputManager;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.*;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.WorldData;

public class Minecraft {
	private static Minecraft instance;
	public final Path gameDirectory;
	public final Options options;
	public final Font font = new Font();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final Gui gui = new Gui();
	public GameRenderer gameRenderer;
	public ClientLevel level;
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	private int fps, frames;
	private long fpsSecond = System.nanoTime();
	private final Window window = new Window();
	private final TextInputManager textInput = new TextInputManager();
	private final TextureManager textures = new TextureManager();
	private final SoundManager sounds = new SoundManager();
	private final MusicManager music = new MusicManager(this);
	private final PackRepository packs = new PackRepository();
	private IntegratedServer server;
	private ServerData currentServer;
	private ClientPacketListener connection;
	private boolean running = true;

	public Minecraft(Path gameDirectory) {
		instance = this;
		this.gameDirectory = gameDirectory;
		options = new Options(gameDirectory);
		gui.hud = new Hud(this);
	}

	public static Minecraft getInstance() { return instance; }
	public Window getWindow() { return window; }
	public TextInputManager textInputManager() { return textInput; }
	public TextureManager getTextureManager() { return textures; }
	public SoundManager getSoundManager() { return sounds; }
	public MusicManager getMusicManager() { return music; }
	/**
	 * Returns a new, empty manager on every call, unlike Minecraft, which returns the one resource
	 * manager it keeps.
	 */
	public ResourceManager getResourceManager() { return new ResourceManager(); }
	public PackRepository getResourcePackRepository() { return packs; }
	/**
	 * Always the player here, while Minecraft returns its own camera entity field, which can point
	 * elsewhere, such as when spectating.
	 */
	public Entity getCameraEntity() { return player; }
	public boolean hasSingleplayerServer() { return server != null; }
	public IntegratedServer getSingleplayerServer() { return server; }
	public ServerData getCurrentServer() { return currentServer; }
	public ClientPacketListener getConnection() { return connection; }
	public int getFps() { return fps; }
	public boolean isRunning() { return running; }
	/**
	 * Ignores whether the world is open to LAN, which in Minecraft keeps the game running behind a
	 * pause screen.
	 */
	public boolean isPaused() { return server != null && gui.screen != null && gui.screen.isPauseScreen(); }
	public void pauseGame() { if (gui.screen == null && level != null) gui.setScreen(new PauseScreen(true)); }
	public Music getSituationalMusic() { return player == null ? Musics.MENU : player.isEyeInFluid(FluidTags.WATER) ? Musics.UNDER_WATER : Musics.GAME; }

	public void tick() {
		ClientTickEvents.START_CLIENT_TICK.listeners().forEach(l -> l.onStartTick(this));
		if (gui.screen != null) gui.screen.tick();
		if (level != null && !isPaused()) {
			gui.hud.tick();
			level.tick();
			if (player.isDeadOrDying() && !(gui.screen instanceof DeathScreen)) gui.setScreen(new DeathScreen(Component.translatable("death.attack.generic", player.getName()), false));
		}
		if (!isPaused()) music.tick();
		sounds.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
	}

	public void renderFrame(List<String> out, int mouseX, int mouseY) {
		if (level != null) gameRenderer.renderLevel(1);
		if (level != null && out != null) out.addAll(gameRenderer.lastFrame);
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(out);
		gui.hud.render(g);
		if (gui.screen != null) gui.screen.extractFrame(g, mouseX, mouseY, 1);
		frames++;
		for (; System.nanoTime() - fpsSecond >= 1_000_000_000L; fpsSecond += 1_000_000_000L, frames = 0) fps = frames; // frames drawn in the last whole second
	}

	public void loadWorld(String name) {
		join(null, 0);
		server = new IntegratedServer(gameDirectory.resolve("saves").resolve(name), new WorldData(name));
		ServerPlayer p = new ServerPlayer(server.getAllLevels().iterator().next(), "Player");
		p.setUUID(player.getUUID());
		server.getPlayerList().players.add(p);
	}

	public void connectToServer(String host) {
		join(new ServerData(host, host, ServerData.Type.OTHER), 20);
		connection.add(new PlayerInfo(UUID.randomUUID(), "Alex", 150));
		connection.add(new PlayerInfo(UUID.randomUUID(), "Steve", 400));
	}

	private void join(ServerData data, int latency) {
		leaveWorld();
		currentServer = data;
		level = new ClientLevel();
		level.generateFlat(2);
		player = new LocalPlayer(level, "Player");
		player.setPos(0.5, 1, 0.5);
		level.addFreshEntity(player);
		gameMode = new MultiPlayerGameMode(this);
		connection = new ClientPacketListener();
		connection.add(new PlayerInfo(player.getUUID(), "Player", latency));
		gui.setScreen(null);
	}

	public void disconnectFromWorld(Component reason) {
		leaveWorld();
		gui.setScreen(new TitleScreen());
	}

	private void leaveWorld() {
		gui.hud.getChat().clearMessages(true);
		if (server != null) server.halt();
		server = null;
		currentServer = null;
		connection = null;
		gameMode = null;
		player = null;
		level = null;
	}

	public void stop() {
		if (running) ClientLifecycleEvents.CLIENT_STOPPING.listeners().forEach(l -> l.onClientStopping(this));
		running = false;
	}

	public class Gui {
		public Hud hud;
		private Screen screen;
		public Screen screen() { return screen; }
		public void setScreen(Screen next) {
			if (screen != null) screen.removed();
			// Screens always get a fixed 427 by 240 here, where Minecraft passes the window's
			// scaled GUI size.
			screen = next == null && level == null ? new TitleScreen() : next;
			if (screen != null) screen.init(Minecraft.this, 427, 240);
		}
	}

	/**
	 * Fixed size and scale, unlike Minecraft's Window, which reports the live framebuffer size and
	 * the chosen GUI scale.
	 */
	public static class Window {
		public int getWidth() { return 854; }
		public int getHeight() { return 480; }
		public double getGuiScale() { return 2; }
	}

	public static class ClientPacketListener {
		private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
		public void add(PlayerInfo info) { players.put(info.id(), info); }
		public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
		public Collection<PlayerInfo> getListedOnlinePlayers() { return players.values(); }
		/**
		 * Both are always empty here, while Minecraft fills them from what the server sends.
		 */
		public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.of(); }
		public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
	}
}
