/*
 * Reads and writes one JSON file that maps each module id to its enabled flag and its setting
 * values. load always runs through every module. A module missing from the file, or a missing or
 * unreadable file, therefore ends with default values rather than stale ones. save rebuilds the
 * whole file from the modules every time.
 */
package com.allavel.client.core.config;

import com.allavel.client.AllavelClient;
import com.allavel.client.module.Module;
import com.allavel.client.platform.LoaderEnv;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The settings file: per module id an object with {@code enabled} and one value per setting id.
 * A damaged file, a missing entry or an unusable value gives the default.
 */
public final class ConfigFile {

    private ConfigFile() {
    }

    public static Path path() {
        return LoaderEnv.get().configDir().resolve("enzonicclient.json");
    }

    public static void load(Path file, List<Module> modules) {
        JsonObject root = new JsonObject();
        // A missing file leaves root empty, so every module takes its defaults.
        if (Files.exists(file)) {
            try {
                JsonElement e = JsonParser.parseString(Files.readString(file));
                // Valid JSON whose top level is not an object is ignored the same way.
                if (e.isJsonObject()) root = e.getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                AllavelClient.LOGGER.warn("Settings file {} is unreadable; using defaults", file, e);
            }
        }
        for (Module m : modules) {
            // An entry that is not an object counts as absent.
            JsonObject o = root.get(m.id()) instanceof JsonObject j ? j : new JsonObject();
            JsonElement on = o.get("enabled");
            m.setEnabled(on != null && on.isJsonPrimitive() && on.getAsJsonPrimitive().isBoolean()
                    ? on.getAsBoolean() : m.enabledByDefault());
            // A setting with no entry receives null and falls back to its default.
            for (Setting s : m.settings()) s.load(o.get(s.id));
        }
    }

    public static void save(Path file, List<Module> modules) {
        JsonObject root = new JsonObject();
        for (Module m : modules) {
            JsonObject o = new JsonObject();
            // The player's own choice is saved, not what FairPlay allows right now.
            o.addProperty("enabled", m.switchedOn());
            for (Setting s : m.settings()) o.add(s.id, s.save());
            root.add(m.id(), o);
        }
        try {
            // Creates the config directory on the first save. A write failure is logged, not
            // thrown.
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(root));
        } catch (IOException e) {
            AllavelClient.LOGGER.warn("Could not save the settings to {}", file, e);
        }
    }
}
