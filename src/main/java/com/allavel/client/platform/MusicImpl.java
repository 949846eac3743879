package com.allavel.client.platform;

import java.util.Locale;

import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;

/**
 * The {@link ModernMusic} over the vanilla {@link Music} record.
 */
public final class MusicImpl extends ModernMusic {

	@Override
	protected Object situationMusic() {
		return mc().getSituationalMusic();
	}

	// The song's sound event id, e.g. "minecraft:music.game".
	@Override
	protected String event(Object music) {
		return ((Music) music).sound().value().location().toString();
	}

	@Override
	protected int minDelay(Object music) {
		return ((Music) music).minDelay();
	}

	@Override
	protected int maxDelay(Object music) {
		return ((Music) music).maxDelay();
	}

	@Override
	protected void startSituationMusic() {
		// Falls back to the game music when no situational music is given
		Music music = mc().getSituationalMusic();
		manager().startPlaying(music != null ? music : Musics.GAME);
	}

	@Override
	public boolean vanillaFrequency() {
		// Frequency is backed by the vanilla option, not kept separately.
		return true;
	}

	@Override
	public String frequency() {
		return mc().options.musicFrequency().get().name().toLowerCase(Locale.ROOT);
	}

	@Override
	public void setFrequency(String frequency) {
		// Accepts any letter case, but the name must match a frequency constant or valueOf throws
		// IllegalArgumentException. The options file is saved right away.
		mc().options.musicFrequency().set(MusicManager.MusicFrequency.valueOf(frequency.toUpperCase(Locale.ROOT)));
		mc().options.save();
	}
}
