/*
 * Exposes MusicManager's current music instance and its nextSongDelay counter, the counter with
 * both a getter and a setter, so other code can inspect playback and change the wait before the
 * next song.
 */
package com.allavel.client.mixin;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Music manager: current track and next-song delay. */
@Mixin(MusicManager.class)
public interface MusicManagerAccessor {
    @Accessor("currentMusic")
    SoundInstance allavel$currentMusic();

    @Accessor("nextSongDelay")
    int allavel$nextSongDelay();

    @Accessor("nextSongDelay")
    void allavel$setNextSongDelay(int delay);
}
