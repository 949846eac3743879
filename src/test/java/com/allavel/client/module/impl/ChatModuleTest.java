/*
 * Drives the chat module through the game's text commands: each test boots the client, enters a
 * world, then types, presses keys or mines. Results are read back from the state and frame output.
 * Teardown leaves the world, clears the chat history and blanks the toast. Without this, kept chat
 * and a shown toast would carry into the next test.
 */
package com.allavel.client.module.impl;

import static com.allavel.client.Console.boot;
import static com.allavel.client.Console.clickText;
import static com.allavel.client.Console.drawn;
import static com.allavel.client.Console.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.ui.Toast;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.sounds.SoundEventListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatModuleTest {
    private ChatModule chat;

    @BeforeEach
    void world() {
        chat = boot().chat;
        Main.run("world");
    }

    @AfterEach
    void leave() {
        Main.run("leave");
        Minecraft.getInstance().gui.hud.getChat().clearMessages(false);
        Toast.show("", 0);
    }

    @Test
    void keepsChatOverDisconnectAndCapsHistoryAtTheChosenLength() {
        // The test relies on the settings' order: first the keep switch, then the history length.
        BoolSetting keep = (BoolSetting) chat.settings().get(0);
        ChoiceSetting history = (ChoiceSetting) chat.settings().get(1);
        Main.run("chat one");
        Main.run("leave");
        Main.run("world");
        // With keep on, the one line survives leaving and rejoining; once it is off, leaving
        // clears it.
        assertEquals(1, state("chat").size());
        keep.set(false);
        Main.run("leave");
        assertEquals(0, state("chat").size());
        keep.set(true);

        for (int i = 0; i < 150; i++) Main.run("chat line " + i);
        // The default history length keeps the newest 100 of the 150 lines. One step up keeps all
        // 150, and the step back afterwards restores the default for later tests.
        assertEquals(100, state("chat").size());
        history.cycle(1);
        // Cleared so the count starts from zero under the new length.
        Minecraft.getInstance().gui.hud.getChat().clearMessages(false);
        for (int i = 0; i < 150; i++) Main.run("chat line " + i);
        assertEquals(150, state("chat").size());
        history.cycle(-1);
    }

    @Test
    void escapeKeepsADraftThatTheRestoreButtonPutsBackAndEnterClears() {
        Main.run("key t");
        Main.run("type hello");
        Main.run("esc");
        Main.run("key t");
        // Escape kept the draft, so reopening chat offers the restore button.
        clickText(Main.run("frame"), "Restore draft");
        assertEquals("hello", AllavelClient.platform().chatInput());
        Main.run("key enter");
        assertTrue(Main.run("state").contains("chat <Player> hello"));
        Main.run("key t");
        // Sending the message clears the draft, so the button is no longer drawn.
        assertFalse(drawn(Main.run("frame"), "Restore draft"));
        Main.run("esc");
    }

    @Test
    void aBlankCopyKeepsTheClipboardAndARealOneShowsCopied() {
        Main.run("key t");
        Main.run("type copy me");
        Main.run("key c ctrl");
        assertTrue(drawn(Main.run("frame"), "Copied"));
        Toast.show("", 0);
        // A blank string must neither replace the copied text nor show Copied; the toast was
        // cleared just above, so any new one would be seen.
        Minecraft.getInstance().keyboardHandler.setClipboard(" ");
        assertEquals(List.of("clipboard copy me"), Main.run("clipboard"));
        assertFalse(drawn(Main.run("frame"), "Copied"));
        Main.run("key enter");
    }

    @Test
    void miningWithAWornToolAlertsOncePerItem() {
        int[] plings = {0};
        SoundEventListener count = (sound, events, range) -> {
            if (sound.getLocation().getPath().equals("block.note_block.pling")) plings[0]++;
        };
        Minecraft.getInstance().getSoundManager().addListener(count);
        Main.run("give diamond_pickaxe 1 1500");
        Main.run("mine 0 0 0");
        assertEquals(0, plings[0]);
        Main.run("give diamond_pickaxe 1 1555");
        // Hotbar slot 1 holds the second, more worn pickaxe; the two blocks mined with it must
        // chime only once.
        Minecraft.getInstance().player.getInventory().selected = 1;
        Main.run("mine 1 0 0");
        Main.run("mine 2 0 0");
        // Removed before the assertion, so a failing count does not leave the listener on the
        // sound manager.
        Minecraft.getInstance().getSoundManager().removeListener(count);
        assertEquals(1, plings[0]);
        assertTrue(Main.run("frame").stream().anyMatch(l -> l.contains("Tool almost broken")));
    }
}
