// Stand-in for Minecraft's Musics.
package net.minecraft.sounds;
public final class Musics {
	public static final Music MENU = new Music(SoundEvents.MUSIC_MENU, 20, 600, true), GAME = new Music(SoundEvents.MUSIC_GAME, 12000, 24000, false),
		UNDER_WATER = new Music(SoundEvents.MUSIC_UNDER_WATER, 12000, 24000, false);
}
