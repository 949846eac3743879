/*
 * Saves and loads a sample module that holds one setting of each kind, using a temporary
 * directory. It checks that values round-trip, and that bad values, truncated JSON and a
 * non-object root all leave the defaults in place.
 */
package com.allavel.client.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.module.Category;
import com.allavel.client.module.Module;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {

    /**
     * One setting of each type, each with a default that differs from the value the tests write.
     */
    static final class Sample extends Module {
        final BoolSetting bool = setting(new BoolSetting("bool", true));
        final ChoiceSetting choice = setting(new ChoiceSetting("choice", "a", "a", "b"));
        final KeySetting key = setting(new KeySetting("key", "key.keyboard.j"));
        final TextSetting text = setting(new TextSetting("text", "music"));

        Sample() {
            super("sample", Category.HUD, "sample", true, null);
        }
    }

    /**
     * Writes the JSON to the file and loads it into a fresh sample, so every call starts from the
     * defaults.
     */
    private static Sample load(Path file, String json) throws Exception {
        Files.writeString(file, json);
        Sample s = new Sample();
        ConfigFile.load(file, List.of(s));
        return s;
    }

    @Test
    void savedValuesComeBack(@TempDir Path dir) {
        Path file = dir.resolve("enzonicclient.json");
        Sample s = new Sample();
        s.setEnabled(false);
        s.bool.set(false);
        // cycle(1) moves the choice from a to b.
        s.choice.cycle(1);
        s.key.bind("key.keyboard.k");
        s.text.set("/tmp/x");
        ConfigFile.save(file, List.of(s));
        Sample t = new Sample();
        ConfigFile.load(file, List.of(t));
        assertFalse(t.switchedOn() || t.bool.on());
        assertEquals(List.of("b", "key.keyboard.k", "/tmp/x"), List.of(t.choice.get(), t.key.name(), t.text.get()));
    }

    @Test
    void unknownValuesAndDamagedFilesFallBackToDefaults(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("enzonicclient.json");
        // Every value has the wrong JSON type or is not accepted, so each setting keeps its
        // default.
        Sample s = load(file, "{\"sample\": {\"enabled\": \"no\", \"bool\": 3, \"choice\": \"z\", \"key\": \"k\","
                + " \"text\": {}}}");
        assertTrue(s.switchedOn() && s.bool.on());
        assertEquals(List.of("a", "key.keyboard.j", "music"), List.of(s.choice.get(), s.key.name(), s.text.get()));
        // The JSON is truncated, so none of its values apply, not even those before the break.
        s = load(file, "{\"sample\": {\"enabled\": false, \"choice\": \"b\"");
        assertTrue(s.switchedOn());
        assertEquals("a", s.choice.get());
        // An array root instead of an object also leaves the defaults.
        s = load(file, "[1, 2]");
        assertTrue(s.switchedOn());
    }
}
