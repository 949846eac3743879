// Stand-in for Minecraft's MusicManager: plays the situational music, waiting nextSongDelay ticks between songs.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import net.minecraft.util.RandomSource;

public class MusicManager {
	public enum MusicFrequency {
		DEFAULT(1), FREQUENT(2), CONSTANT(0);

		private final int divisor;

		MusicFrequency(int divisor) { this.divisor = divisor; }

		public int nextSongDelay(Music music, RandomSource random) {
			if (divisor == 0) return 100;
			return (music.minDelay() + random.nextInt(Math.max(1, music.maxDelay() - music.minDelay() + 1))) / divisor;
		}
	}

	/**
	 * The fixed seed makes song delays repeat from run to run, unlike Minecraft, which uses an
	 * unseeded random.
	 */
	private final RandomSource random = RandomSource.create(0L);
	private final Minecraft minecraft;
	private SoundInstance currentMusic;
	private int nextSongDelay = 100;

	public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }

	public SoundInstance getCurrentMusic() { return currentMusic; }

	public void tick() {
		Music music = minecraft.getSituationalMusic();
		if (currentMusic != null && !minecraft.getSoundManager().isActive(currentMusic)) {
			currentMusic = null;
			if (music != null) nextSongDelay = minecraft.options.musicFrequency().get().nextSongDelay(music, random);
		}
		if (currentMusic == null && music != null && --nextSongDelay <= 0) startPlaying(music);
	}

	public void startPlaying(Music music) {
		currentMusic = SimpleSoundInstance.forMusic(music.sound().value());
		minecraft.getSoundManager().play(currentMusic);
		if (currentMusic.getSound() == SoundManager.EMPTY_SOUND) currentMusic = null;
	}

	public void stopPlaying() {
		if (currentMusic != null) minecraft.getSoundManager().stop(currentMusic);
		currentMusic = null;
	}
}
