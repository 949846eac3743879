/*
 * Static helpers that turn client screens and sound events into plain values for the core: the
 * death cause text, the translation keys behind a disconnect, and positioned sound events
 * forwarded to Hooks.soundPlayed. They also play a UI alert note and start a connection to a
 * server address.
 */
package com.allavel.client.platform;

import com.allavel.client.Hooks;
import com.allavel.client.core.info.SoundRadar;
import com.allavel.client.mixin.DeathScreenAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEventListener;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.sounds.SoundEvents;

/** Produces the information the core needs from a modern single line client. */
final class ModernInfo {
    private ModernInfo() {
    }

    static void playAlert(float pitch) {
        // forUI builds a non-positional sound, so the Tap listener below drops the alert instead
        // of reporting it.
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING, pitch));
    }

    /** The rendered death cause, or null when the screen is not the death screen. */
    static String deathMessage(Object screen) {
        if (!(screen instanceof DeathScreen)) return null;
        Component cause = ((DeathScreenAccessor) screen).allavel$causeOfDeath();
        // A missing cause reads as unknown.
        return cause == null ? null : cause.getString();
    }

    /** Translation keys found in the disconnect screen's title and narration. */
    static List<String> disconnectKeys(Object screen) {
        // Null means the screen is not a disconnect screen; an empty list means no translation
        // keys were found.
        if (!(screen instanceof DisconnectedScreen)) return null;
        List<String> keys = new ArrayList<>();
        DisconnectedScreen s = (DisconnectedScreen) screen;
        collect(s.getTitle(), keys, 0);
        collect(s.getNarrationMessage(), keys, 0);
        return keys;
    }

    /**
     * Walks the component tree depth first: its own translation key, then components among the
     * key's arguments, then the siblings. Each key is added once, in the order it is met.
     */
    private static void collect(Component c, List<String> out, int depth) {
        // The depth limit guards against deep or looping component chains.
        if (c == null || depth > 8) return;
        if (c.getContents() instanceof TranslatableContents t) {
            if (!out.contains(t.getKey())) out.add(t.getKey());
            // Recurse into the components substituted into the key.
            for (Object arg : t.getArgs()) {
                if (arg instanceof Component a) collect(a, out, depth + 1);
            }
        }
        for (Component sibling : c.getSiblings()) collect(sibling, out, depth + 1);
    }

    /** Connects directly to the given address. */
    static void connect(String address) {
        // A multiplayer screen over a title screen is passed as the parent screen, and the address
        // doubles as the server name.
        WorldSwitch.connect(Minecraft.getInstance(), new JoinMultiplayerScreen(new TitleScreen()), address, address);
    }

    static boolean listenSounds() {
        Minecraft mc = Minecraft.getInstance();
        // Returns false without registering when there is no sound manager; each successful call
        // adds one more listener.
        if (mc.getSoundManager() == null) return false;
        mc.getSoundManager().addListener(new Tap());
        return true;
    }

    private static final class Tap implements SoundEventListener {
        // Both listener signatures are implemented; the three-argument one forwards.
        public void onPlaySound(SoundInstance sound, WeighedSoundEvents events, float range) {
            onPlaySound(sound, events);
        }

        public void onPlaySound(SoundInstance sound, WeighedSoundEvents events) {
            // Relative and unattenuated sounds, such as UI sounds, carry no world position to
            // report, so they are dropped.
            if (sound.isRelative() || sound.getAttenuation() == SoundInstance.Attenuation.NONE)
                return;
            if (events == null) return;
            Component subtitle = events.getSubtitle();
            // Sounds with no subtitle are dropped as well.
            if (subtitle == null) return;
            // Only a translatable subtitle yields a key; any other subtitle is classified with a
            // null key.
            String key = subtitle.getContents() instanceof TranslatableContents t
                    ? t.getKey() : null;
            Hooks.soundPlayed(sound.getX(), sound.getY(), sound.getZ(),
                    SoundRadar.classify(sound.getSource().name(), key), subtitle.getString());
        }
    }
}
