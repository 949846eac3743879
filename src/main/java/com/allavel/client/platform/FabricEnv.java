/*
 * Answers the loader questions through FabricLoader: mod versions from mod metadata, the loader's
 * name, and its config directory.
 */
package com.allavel.client.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** {@link LoaderEnv} over Fabric Loader. */
public final class FabricEnv extends LoaderEnv {

    @Override
    public String modVersion(String modId) {
        // An id with no loaded mod gives "unknown" rather than an empty result.
        return FabricLoader.getInstance().getModContainer(modId)
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("unknown");
    }

    @Override
    public String name() {
        return "fabric";
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
