/*
 * Drives the menu from start to end. The menu key opens it, clicking drawn labels toggles a module
 * and rebinds a key, and the test then checks that closing the menu writes the file and that
 * loading the file brings the values back. At the end it puts the module and the key back and
 * saves, so later tests in the same JVM start from the defaults.
 */
package com.allavel.client;

import static com.allavel.client.Console.boot;
import static com.allavel.client.Console.clickText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.core.config.ConfigFile;
import com.allavel.client.core.config.KeySetting;
import com.allavel.client.platform.BridgeScreen;
import com.allavel.client.ui.T;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class ClientMenuTest {

    @Test
    void menuKeyOpensMenuWhereModulesToggleAndKeysBindThenSettingsReload() throws Exception {
        Modules m = boot();
        // The key setting is found by id among the containers module's settings, and orElseThrow
        // fails the test if it is missing.
        KeySetting sortKey = (KeySetting) m.containers.settings().stream()
                .filter(s -> s.id.equals("sortKey")).findFirst().orElseThrow();
        Main.run("world");
        Main.run("key key.keyboard.right.shift");
        assertTrue(AllavelClient.platform().currentScreen() instanceof BridgeScreen);

        List<String> frame = Main.run("frame");
        // One click on the module's label switches it, so the module must be on beforehand for the
        // check below to hold.
        clickText(frame, T.tr("enzonicclient.module.itemTooltips"));
        assertFalse(m.itemTooltips.switchedOn());
        // Clicking a key setting makes it wait for the next key press, and that key becomes its
        // binding.
        clickText(frame, T.tr("enzonicclient.setting.containers.sortKey"));
        Main.run("key key.keyboard.k");
        assertEquals("key.keyboard.k", sortKey.name());

        Main.run("key key.keyboard.escape");
        assertNull(AllavelClient.platform().currentScreen());
        assertTrue(Files.readString(ConfigFile.path()).contains("key.keyboard.k"));

        // The values are changed in memory and the saved file is reloaded, which must restore what
        // closing the menu wrote: the module off and the key bound to k.
        m.itemTooltips.setEnabled(true);
        sortKey.bind(KeySetting.UNBOUND);
        ConfigFile.load(ConfigFile.path(), m.all());
        assertFalse(m.itemTooltips.switchedOn());
        assertEquals("key.keyboard.k", sortKey.name());

        // Leave the game as it was.
        m.itemTooltips.setEnabled(true);
        sortKey.bind(KeySetting.UNBOUND);
        AllavelClient.saveSettings();
        Main.run("leave");
        assertFalse(AllavelClient.game().inWorld());
    }
}
