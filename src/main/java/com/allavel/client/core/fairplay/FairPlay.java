/*
 * Keeps the set of module ids a server has forbidden over a plugin channel. payload adds ids from
 * a comma-separated message, forbidden lets callers check an id, and tick empties the set once the
 * player is out of a world, so a ban lasts for only one stay in a world.
 */
package com.allavel.client.core.fairplay;

import com.allavel.client.AllavelClient;
import com.allavel.client.module.Module;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Servers switch modules off through a payload; they stay off until the player leaves the world. */
public final class FairPlay {
    public static final String[] CHANNELS = {"enzonicclient:fairplay"};

    /**
     * Shared by payload, forbidden and tick; a concurrent key set lets them run without a lock.
     */
    private static final Set<String> FORBIDDEN = ConcurrentHashMap.newKeySet();

    private FairPlay() {
    }

    /** UTF-8 text, module ids separated by commas; ids of no module are ignored. */
    public static void payload(String channel, byte[] data) {
        // Payloads on other channels, or sent before the client is ready, are dropped whole rather
        // than kept for later.
        if (!List.of(CHANNELS).contains(channel) || !AllavelClient.isReady()) return;
        for (String id : new String(data, StandardCharsets.UTF_8).split(",")) {
            // Each piece is trimmed, so "a, b" yields "a" and "b"; an id that matches no module
            // adds nothing.
            String want = id.trim();
            for (Module m : AllavelClient.modules().all()) {
                if (m.id().equals(want)) FORBIDDEN.add(want);
            }
        }
    }

    public static boolean forbidden(String moduleId) {
        return FORBIDDEN.contains(moduleId);
    }

    /** Called every tick; leaving the world lifts every ban. */
    public static void tick(boolean inWorld) {
        if (!inWorld) FORBIDDEN.clear();
    }
}
