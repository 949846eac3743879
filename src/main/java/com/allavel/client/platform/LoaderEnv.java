/*
 * Exposes loader facts through one static instance that install() sets and get() returns; get()
 * gives null until install() has run.
 */
package com.allavel.client.platform;

import java.nio.file.Path;

/** What the mod loader tells: versions, its name and the config folder. */
public abstract class LoaderEnv {

    private static LoaderEnv env;

    public static void install(LoaderEnv e) {
        env = e;
    }

    public static LoaderEnv get() {
        return env;
    }

    /** The version of a loaded mod, or "unknown". */
    public abstract String modVersion(String modId);

    public abstract String name();

    public abstract Path configDir();
}
