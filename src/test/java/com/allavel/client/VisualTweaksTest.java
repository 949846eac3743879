/*
 * Checks the visual tweak modules against the frame text the game prints. The tweaks module covers
 * the hurt camera, fire height, water and lava fog and the sidebar; the other tests cover outline
 * width and colour, tab list latency and the hurt overlay tint. AfterEach resets the four modules,
 * releases tab and leaves the world, so each test starts from defaults whatever it changed, even
 * after a failure.
 */
package com.allavel.client;

import static com.allavel.client.Console.boot;
import static com.allavel.client.Console.reset;
import static com.allavel.client.Console.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.mixin.OverlayTextureAccessor;
import com.allavel.client.module.Module;
import com.allavel.client.platform.HitTint;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.OverlayTexture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VisualTweaksTest {
    @AfterEach
    void resetModules() {
        Modules m = boot();
        for (Module x : List.of(m.tweaks, m.outline, m.hitColor, m.tabPing)) reset(x);
        Main.run("release key.keyboard.tab");
        Main.run("leave");
    }

    @Test
    void hurtCamFireFogAndSidebarFollowTweaks() {
        Modules m = boot();
        Main.run("world");
        // Each command sets up one effect, so a single frame shows hurt bob, fire, water fog and a
        // sidebar titled Stats.
        Main.run("hurt");
        Main.run("fire");
        Main.run("swim water");
        Main.run("sidebar Stats Alice=3");
        List<String> f = Main.run("frame");
        assertTrue(f.containsAll(List.of("fog water -8.00..96.00", "fire offset -0.30")), f::toString);
        assertTrue(f.stream().anyMatch(l -> l.startsWith("hurt bob roll")) && f.stream().anyMatch(l -> l.endsWith("\"Stats\"")));

        set(m.tweaks, "noHurtCam", true);
        set(m.tweaks, "fireHeight", "lowest");
        set(m.tweaks, "clearWater", true);
        set(m.tweaks, "hideSidebar", true);
        f = Main.run("frame");
        // With the tweaks set, clear water moves the fog end from 96 to 384 and the lowest fire
        // height doubles the offset from -0.30 to -0.60. The hurt bob is skipped.
        assertTrue(f.containsAll(List.of("fog water -8.00..384.00", "fire offset -0.60", "hurt bob skipped")), f::toString);
        assertFalse(f.stream().anyMatch(l -> l.contains("Stats")));

        Main.run("swim lava");
        assertTrue(Main.run("frame").contains("fog lava 0.25..1.00"));
        set(m.tweaks, "clearLava", true);
        // Clear lava raises the lava fog end from 1.00 to 5.00, while the start stays at 0.25.
        assertTrue(Main.run("frame").contains("fog lava 0.25..5.00"));
        // Switching the module off restores the default output, even though its settings stay set
        // until AfterEach.
        m.tweaks.setEnabled(false);
        assertTrue(Main.run("frame").containsAll(List.of("fog lava 0.25..1.00", "fire offset -0.30")));
    }

    @Test
    void outlineWidthAndColour() {
        Modules m = boot();
        Main.run("world");
        // With the module off, the frame shows width 2.0 and the default colour.
        assertTrue(Main.run("frame").contains("outline width 2.0 colour #66000000"));
        m.outline.setEnabled(true);
        set(m.outline, "width", "thick");
        set(m.outline, "color", "red");
        // thick maps to width 5.0 and red changes the colour, while the leading byte 66 stays as
        // in the default.
        assertTrue(Main.run("frame").contains("outline width 5.0 colour #66FF0000"));
    }

    @Test
    void tabListShowsLatencyInWideEnoughEntries() {
        Main.run("server example.org");
        // Joins a server and holds tab, so the player list is drawn in every frame.
        Main.run("hold key.keyboard.tab");
        List<String> f = Main.run("frame");
        // 150ms, five characters, is drawn at x 217 and 20ms, four characters, at 223, so the
        // texts share a right edge. Each entry's colour depends on its latency.
        assertTrue(f.contains("text 217 10 #FFFFFF55 \"150ms\"") && f.contains("text 217 28 #FFFF5555 \"400ms\""), f::toString);
        assertTrue(f.contains("text 223 19 #FF55FF55 \"20ms\""));
        // boot only fetches the modules here, because the game is already running.
        boot().tabPing.setEnabled(false);
        f = Main.run("frame");
        assertFalse(f.stream().anyMatch(l -> l.endsWith("ms\"")));
        // With the module off, no latency text is drawn and a fill in this colour appears instead.
        assertTrue(f.stream().anyMatch(l -> l.endsWith("#FF00FF21")));
    }

    @Test
    void hitColourRewritesHurtRowsAndBuildsTheTextureWithIt() {
        Modules m = boot();
        Main.run("world");
        var texture = ((OverlayTextureAccessor) Minecraft.getInstance().gameRenderer.overlayTexture()).allavel$texture();
        // Pixel (3, 7) lies in the overlay texture's hurt rows and holds this value before the
        // module is on.
        assertEquals(0xB2FF0000, texture.getPixels().getPixel(3, 7));
        m.hitColor.setEnabled(true);
        // Enabling rewrites the existing texture in place. A freshly built OverlayTexture's
        // hurtAbgr is compared too, and that value changes the other way round when the module is
        // disabled.
        assertEquals(0xB20000FF, texture.getPixels().getPixel(3, 7));
        assertEquals(0xB2FF0000, new OverlayTexture().hurtAbgr);
        set(m.hitColor, "color", "purple");
        // A colour change is checked only after a tick, while enabling took effect at once.
        Main.run("tick");
        assertEquals(0xB2AA00FF, texture.getPixels().getPixel(15, 0));
        // argb and abgr keep the top byte 40 and swap in the chosen tint in their own byte order:
        // AA00FF in one order, FF00AA in the other.
        assertEquals(0x40AA00FF, HitTint.argb(0x40FF0000));
        assertEquals(0x40FF00AA, HitTint.abgr(0x400000FF));
        m.hitColor.setEnabled(false);
        // Disabling writes the default tint back into the same texture.
        assertEquals(0xB2FF0000, texture.getPixels().getPixel(3, 7));
        assertEquals(0xB20000FF, new OverlayTexture().hurtAbgr);
        assertEquals(0x40FF0000, HitTint.argb(0x40FF0000));
    }
}
