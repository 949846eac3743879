/*
 * Keeps the client's shared state in static fields and drives it from the game loop. init stores
 * the platform and log sink, builds the module set from what the game supports, loads the saved
 * settings onto it and only then marks the client ready. The tick, stop and hook paths do nothing
 * before that. Each end tick updates FairPlay with whether the player is in a world, ticks the
 * enabled modules, syncs the hit colour module and retries the sound listener. stopping shuts
 * every module down and then writes the settings file.
 */
package com.allavel.client;

import com.allavel.client.core.config.ConfigFile;
import com.allavel.client.core.fairplay.FairPlay;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Game;
import com.allavel.client.platform.LoaderEnv;
import com.allavel.client.platform.Platform;
import com.allavel.client.ui.ClientMenu;

/** The engine: keeps the platform and the modules, and runs them on the game's ticks. */
public final class AllavelClient {

    public enum LogLevel { INFO, WARN, ERROR }

    /** Where log lines go; slf4j style, a trailing Throwable is logged with its trace. */
    @FunctionalInterface
    public interface LogSink {
        void log(LogLevel level, String message, Object... args);
    }

    /** Logs through the sink handed to {@link #init}; before that, to standard error. */
    public static final class Log {
        private Log() {
        }

        public void info(String message, Object... args) {
            sink.log(LogLevel.INFO, message, args);
        }

        public void warn(String message, Object... args) {
            sink.log(LogLevel.WARN, message, args);
        }

        public void error(String message, Object... args) {
            sink.log(LogLevel.ERROR, message, args);
        }
    }

    public static final Log LOGGER = new Log();

    /**
     * Until init replaces it, lines go to standard error as the level and the raw message, and the
     * arguments are not substituted.
     */
    private static LogSink sink = (level, message, args) -> System.err.println(level + " " + message);
    private static Platform platform;
    private static Modules modules;
    /**
     * Set only at the end of init, after the modules exist and their settings are loaded, and
     * never cleared. The tick, stop and hook entry points check it first.
     */
    private static volatile boolean ready;
    private static boolean listening;

    private AllavelClient() {
    }

    public static void init(Platform p, LogSink s) {
        platform = p;
        sink = s;
        modules = new Modules(p.game());
        ConfigFile.load(ConfigFile.path(), modules.all());
        ready = true;
        LOGGER.info("Allavel Client {} ready, {} modules", version(), modules.all().size());
    }

    public static void startTick() {
        if (ready && platform.consumeMenuKey()) ClientMenu.open();
    }

    public static void endTick() {
        if (!ready) return;
        Game game = platform.game();
        // Forbidden modules are allowed again once the player is out of the world.
        FairPlay.tick(game.inWorld());
        for (Module m : modules.all()) {
            if (m.enabled()) m.tick(game);
        }
        modules.hitColor.sync();
        // listenSounds is retried on each end tick until it reports success, and after that it is
        // not called again.
        if (!listening) listening = platform.listenSounds();
    }

    public static void stopping() {
        if (!ready) return;
        for (Module m : modules.all()) m.shutdown();
        saveSettings();
    }

    public static void saveSettings() {
        ConfigFile.save(ConfigFile.path(), modules.all());
    }

    public static boolean isReady() {
        return ready;
    }

    public static Modules modules() {
        return modules;
    }

    public static Platform platform() {
        return platform;
    }

    public static Game game() {
        return platform.game();
    }

    public static String version() {
        return LoaderEnv.get().modVersion("enzonicclient");
    }
}
