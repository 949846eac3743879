// Stand-in for Minecraft's SimpleSoundInstance: a sound at a place, a UI sound or a music track.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	private static final RandomSource RANDOM = RandomSource.create(0L);

	public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, RandomSource random,
			double x, double y, double z) {
		this(event.location(), source, volume, pitch, random, Attenuation.LINEAR, x, y, z, false);
	}

	public SimpleSoundInstance(Identifier location, SoundSource source, float volume, float pitch, RandomSource random,
			Attenuation attenuation, double x, double y, double z, boolean relative) {
		// Stores no pitch, so the pitch argument is ignored, unlike Minecraft, which keeps it for
		// playback.
		super(location, source, random);
		this.volume = volume;
		this.attenuation = attenuation;
		this.x = x;
		this.y = y;
		this.z = z;
		this.relative = relative;
	}

	public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
		return new SimpleSoundInstance(sound.value().location(), SoundSource.UI, 0.25F, pitch, RANDOM, Attenuation.NONE, 0, 0, 0, true);
	}

	public static SimpleSoundInstance forMusic(SoundEvent sound) {
		return new SimpleSoundInstance(sound.location(), SoundSource.MUSIC, 1.0F, 1.0F, RANDOM, Attenuation.NONE, 0, 0, 0, true);
	}
}
