package com.allavel.client.core.fairplay;

import static com.allavel.client.Console.boot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.AllavelClient;
import com.allavel.client.Modules;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class FairPlayTest {

    private static boolean radarDrawn() {
        Main.run("sound entity.zombie.ambient 3 64 3");
        return Main.run("frame").stream().anyMatch(l -> l.contains("Zombie groans"));
    }

    @Test
    void aServerPayloadSwitchesTheNamedModulesOffUntilThePlayerLeaves() {
        Modules m = boot();
        Main.run("server example.org");
        Main.run("tick");
        assertTrue(radarDrawn());

        assertEquals(List.of("payload delivered"),
                Main.run("payload enzonicclient:fairplay soundRadar, crosshair,noSuchModule"));
        assertFalse(m.soundRadar.enabled());
        assertTrue(m.soundRadar.switchedOn());
        assertTrue(FairPlay.forbidden("crosshair"));
        assertFalse(FairPlay.forbidden("noSuchModule"));
        assertFalse(radarDrawn());
        Main.run("tick");
        assertFalse(m.soundRadar.enabled());

        // Another channel forbids nothing.
        FairPlay.payload("other:fairplay", "chat".getBytes(StandardCharsets.UTF_8));
        assertTrue(m.chat.enabled());

        Main.run("leave");
        Main.run("tick");
        assertTrue(m.soundRadar.enabled());
        assertFalse(FairPlay.forbidden("crosshair"));
    }
}
