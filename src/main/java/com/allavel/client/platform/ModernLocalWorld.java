/*
 * Reads and controls the integrated server of the current singleplayer world: its folder and level
 * name, LAN publishing through LanPublish, and the pausing of world saving. saveAndHold and
 * releaseSaving work as a pair. The first saves everything and turns saving off on the server
 * thread, recording which levels it changed, and the second turns saving back on for exactly those
 * levels. Every method tolerates a missing singleplayer server by returning null, false or -1,
 * except saveAndHold, which throws.
 */
package com.allavel.client.platform;

import java.nio.file.Path;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.HttpUtil;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;

/** The local world for the modern line. */
public final class ModernLocalWorld implements LocalWorld {
    /** Levels whose saving was turned off by saveAndHold, so release turns it back on. */
    private final Map<ServerLevel, Boolean> held = new IdentityHashMap<>();

    private static IntegratedServer server() {
        return Minecraft.getInstance().getSingleplayerServer();
    }

    @Override
    public String folder() {
        IntegratedServer s = server();
        if (s == null) return null;
        // The path is made absolute and normalized, so a relative root still yields its real
        // folder name; a root with no file name gives null.
        Path root = s.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
        return root.getFileName() == null ? null : root.getFileName().toString();
    }

    @Override
    public String levelName() {
        IntegratedServer s = server();
        return s == null ? null : s.getWorldData().getLevelName();
    }

    @Override
    public boolean published() {
        IntegratedServer s = server();
        return s != null && s.isPublished();
    }

    @Override
    public int publishedPort() {
        IntegratedServer s = server();
        return s != null && s.isPublished() ? s.getPort() : -1;
    }

    @Override
    public boolean lanGameMode() {
        return LanPublish.GAME_MODE;
    }

    @Override
    public boolean canUnpublish() {
        return LanPublish.unpublishSupported();
    }

    @Override
    public int publish(int gameMode, boolean cheats) {
        IntegratedServer s = server();
        if (s == null) return -1;
        // Already published: report the existing port.
        if (s.isPublished()) return s.getPort();
        // A free port is picked on each call and is returned only when publishing succeeds; on
        // failure the result is -1.
        int port = HttpUtil.getAvailablePort();
        // The mode id is clamped to 0..3: 7 becomes 3 and -2 becomes 0.
        GameType mode = GameType.byId(Math.max(0, Math.min(3, gameMode)));
        return LanPublish.publish(s, mode, cheats, port) ? port : -1;
    }

    @Override
    public boolean unpublish() {
        IntegratedServer s = server();
        return s != null && s.isPublished() && LanPublish.unpublish(s);
    }

    @Override
    public void saveAndHold() throws Exception {
        IntegratedServer s = server();
        if (s == null) throw new IllegalStateException("no singleplayer world");
        // submit runs the task on the server thread, and get blocks the caller until it finishes,
        // rethrowing any failure raised inside it.
        s.submit(() -> {
            // Save first, then turn saving off on the levels that still had it on.
            s.saveEverything(true, true, true);
            synchronized (held) {
                for (ServerLevel level : s.getAllLevels()) {
                    // Levels already set not to save stay out of held, so releaseSaving never
                    // turns saving on for them.
                    if (level != null && !level.noSave) {
                        level.noSave = true;
                        held.put(level, Boolean.TRUE);
                    }
                }
            }
        }).get();
    }

    @Override
    public void releaseSaving() {
        IntegratedServer s = server();
        Runnable restore = () -> {
            synchronized (held) {
                for (ServerLevel level : held.keySet()) level.noSave = false;
                held.clear();
            }
        };
        // With no server, the record is cleared at once; otherwise the restore runs on the server
        // thread, where noSave was set.
        if (s == null) restore.run();
        else s.execute(restore);
    }

    @Override
    public void leaveAndConnect(String address, String name) {
        Minecraft mc = Minecraft.getInstance();
        // The current world is left before the connection to the address starts.
        WorldSwitch.leave(mc);
        WorldSwitch.connect(mc, new JoinMultiplayerScreen(new TitleScreen()), address, name);
    }
}
