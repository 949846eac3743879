/*
 * Checks that a fairplay payload from the server switches the named modules off for the session
 * without changing the player's own on/off choice. Leaving the server must bring them back. The
 * sound radar's drawn output and the hurt overlay pixel show whether a module is in effect.
 */
package com.allavel.client.core.fairplay;

import static com.allavel.client.Console.boot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.AllavelClient;
import com.allavel.client.Modules;
import com.allavel.client.mixin.OverlayTextureAccessor;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class FairPlayTest {

    /**
     * Plays a zombie sound near the player and reports whether the radar drew its subtitle.
     */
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
        m.hitColor.setEnabled(true);
        var texture = ((OverlayTextureAccessor) Minecraft.getInstance().gameRenderer.overlayTexture()).allavel$texture();
        assertEquals(0xB20000FF, texture.getPixels().getPixel(3, 7));

        // Names are separated by commas, with or without spaces, and an unknown name is ignored.
        assertEquals(List.of("payload delivered"),
                Main.run("payload enzonicclient:fairplay soundRadar, crosshair,noSuchModule,hitColor"));
        // enabled reports whether the module is in effect, and switchedOn reports the player's
        // choice, which the ban leaves on.
        assertFalse(m.soundRadar.enabled());
        assertTrue(m.soundRadar.switchedOn());
        assertTrue(FairPlay.forbidden("crosshair"));
        assertFalse(FairPlay.forbidden("noSuchModule"));
        assertFalse(radarDrawn());
        // Still off after a tick, so nothing switches the module back on while the ban holds.
        Main.run("tick");
        assertFalse(m.soundRadar.enabled());
        // The ban gives the hurt overlay vanilla's red, and its end the chosen colour again.
        assertEquals(0xB2FF0000, texture.getPixels().getPixel(3, 7));

        // Another channel forbids nothing.
        FairPlay.payload("other:fairplay", "chat".getBytes(StandardCharsets.UTF_8));
        assertTrue(m.chat.enabled());

        // Leaving the server clears the ban. After the next tick the radar works again and
        // hitColor's tint returns.
        Main.run("leave");
        Main.run("tick");
        assertTrue(m.soundRadar.enabled());
        assertFalse(FairPlay.forbidden("crosshair"));
        assertEquals(0xB20000FF, texture.getPixels().getPixel(3, 7));
        m.hitColor.setEnabled(false);
    }
}
