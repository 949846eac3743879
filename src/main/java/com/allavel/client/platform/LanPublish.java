/*
 * Opens the integrated server to the LAN multiplayer scope on a given port and closes it again,
 * each time reporting whether the server call succeeded.
 */
package com.allavel.client.platform;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;

/** Publishes and unpublishes a singleplayer world on the LAN scope. */
final class LanPublish {
    /** Whether publishing applies the requested game mode; it does not here. */
    static final boolean GAME_MODE = false;

    private LanPublish() {}

    /** Whether the scoped unpublishServer pair is present and safe to call. */
    static boolean unpublishSupported() {
        // Always true here, so callers can offer unpublishing without any further check.
        return true;
    }

    static boolean publish(IntegratedServer server, GameType requestedGameMode, boolean cheats, int port) {
        return server.publishServer(MinecraftServer.MultiplayerScope.LAN, cheats, port);
    }

    static boolean unpublish(IntegratedServer server) {
        return server.unpublishServer();
    }
}
