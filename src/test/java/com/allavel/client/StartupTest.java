/*
 * Boots the game with the mod and checks several things. The loader must find the mod with its
 * version, every mixin target class must load, the accessor mixins must be applied and work, and
 * the entrypoint must have registered its menu key and marked the client ready. Inside a world it
 * then checks that three hooks reach the mod's code: the clipboard, the HUD toast and a payload
 * channel. The finally block leaves the world even when an assertion fails.
 */
package com.allavel.client;

import static org.junit.jupiter.api.Assertions.*;

import com.allavel.client.mixin.ContainerScreenAccessor;
import com.allavel.client.mixin.MusicManagerAccessor;
import com.allavel.client.ui.Toast;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** The loader stand-in loads the mod, applies its mixins and runs its entrypoint. */
class StartupTest {
    /**
     * Class names under net.minecraft.client that mixins inject into. Loading each class forces
     * its mixins to apply.
     */
    private static final String[] TARGETS = {"multiplayer.MultiPlayerGameMode", "Camera", "gui.components.ChatComponent",
        "gui.screens.ChatScreen", "KeyboardHandler", "gui.screens.inventory.AbstractContainerScreen",
        "gui.screens.DeathScreen", "renderer.ScreenEffectRenderer", "renderer.fog.environment.WaterFogEnvironment",
        "renderer.fog.environment.LavaFogEnvironment", "gui.Hud", "renderer.texture.OverlayTexture", "renderer.GameRenderer",
        "sounds.MusicManager", "renderer.LevelRenderer", "gui.screens.inventory.AbstractRecipeBookScreen",
        "resources.sounds.AbstractSoundInstance", "gui.components.PlayerTabOverlay", "sounds.WeighedSoundEvents"};

    @Test
    void modLoadsWithItsMixinsAndEntrypoint() throws Exception {
        Minecraft mc = Main.boot(Path.of("target/game"));
        assertEquals("1.0.0", FabricLoader.getInstance().getModContainer("enzonicclient").orElseThrow()
                .getMetadata().getVersion().getFriendlyString());
        // With defaultRequire 1 a target whose injector did not apply fails to load.
        for (String t : TARGETS) Class.forName("net.minecraft.client." + t);
        // FoodData lives under net.minecraft.world, outside the prefix the loop adds.
        Class.forName("net.minecraft.world.food.FoodData");
        assertTrue(ContainerScreenAccessor.class.isAssignableFrom(
                net.minecraft.client.gui.screens.inventory.AbstractContainerScreen.class));
        ((MusicManagerAccessor) mc.getMusicManager()).allavel$setNextSongDelay(7);
        // Reading back the value written just above shows that the accessor's setter and getter
        // reach the same field.
        assertEquals(7, ((MusicManagerAccessor) mc.getMusicManager()).allavel$nextSongDelay());

        // The entrypoint must have finished setting up and added its menu key mapping to the
        // game's options.
        assertTrue(AllavelClient.isReady());
        assertTrue(mc.options.keyMappings.stream().anyMatch(k -> k.getName().equals("key.enzonicclient.menu")));
        Main.run("world");
        try {
            // A hooked method reaches Hooks: a blank copy is swallowed by the chat module.
            mc.keyboardHandler.setClipboard("kept");
            mc.keyboardHandler.setClipboard("  ");
            assertEquals("kept", mc.keyboardHandler.getClipboard());
            Toast.show("startup toast", 5000);
            List<String> frame = Main.run("frame");
            assertTrue(frame.stream().anyMatch(l -> l.contains("\"startup toast\"")), "HUD element attached");
            // A delivery on the mod's fairplay channel shows that the network hook is registered.
            assertEquals(List.of("payload delivered"), Main.run("payload enzonicclient:fairplay nothing"));
        } finally {
            Main.run("leave");
        }
    }
}
