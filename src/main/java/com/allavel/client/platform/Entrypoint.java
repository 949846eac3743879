/*
 * Boots the client on Fabric: installs the loader environment, builds the platform and registers
 * its menu key, starts the engine with a logging bridge, then ties the engine to client tick and
 * shutdown events before registering render hooks.
 */
package com.allavel.client.platform;

import com.allavel.client.AllavelClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Fabric {@code ClientModInitializer} that wires the engine to the game. */
public final class Entrypoint implements ClientModInitializer {

    public void onInitializeClient() {
        Logger logger = LoggerFactory.getLogger("Allavel Client");
        LoaderEnv.install(new FabricEnv());
        FabricPlatform platform = new FabricPlatform();
        platform.registerMenuKey();
        // The log callback maps ERROR and WARN to their slf4j levels and sends every other level
        // to info, passing message and args through unchanged.
        AllavelClient.init(platform, (level, message, args) -> {
            switch (level) {
                case ERROR -> logger.error(message, args);
                case WARN -> logger.warn(message, args);
                default -> logger.info(message, args);
            }
        });
        // Engine work brackets each client tick, startTick at its start and endTick at its end;
        // stopping runs when the client shuts down.
        ClientTickEvents.START_CLIENT_TICK.register(mc -> AllavelClient.startTick());
        ClientTickEvents.END_CLIENT_TICK.register(mc -> AllavelClient.endTick());
        ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> AllavelClient.stopping());
        platform.registerRenderHooks();
    }
}
