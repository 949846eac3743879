// Stand-in for Minecraft's AbstractSoundInstance: the common fields; the sound is picked on resolve.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Minecraft's class also holds pitch, looping and delay, which this stub lacks.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
	protected Sound sound;
	protected final SoundSource source;
	protected final Identifier location;
	protected final RandomSource random;
	protected float volume = 1.0F;
	protected double x, y, z;
	protected boolean relative;
	protected Attenuation attenuation = Attenuation.LINEAR;

	protected AbstractSoundInstance(Identifier location, SoundSource source, RandomSource random) {
		this.location = location;
		this.source = source;
		this.random = random;
	}

	@Override
	public WeighedSoundEvents getOrResolve(SoundManager manager) {
		// Minecraft first checks for its intentionally empty sound location, which this stub
		// skips.
		WeighedSoundEvents events = manager.getSoundEvent(location);
		sound = events == null ? SoundManager.EMPTY_SOUND : events.getSound(random);
		return events;
	}

	@Override public Identifier getLocation() { return location; }
	@Override public Sound getSound() { return sound; }
	@Override public SoundSource getSource() { return source; }
	@Override public float getVolume() { return volume; }
	@Override public double getX() { return x; }
	@Override public double getY() { return y; }
	@Override public double getZ() { return z; }
	@Override public boolean isRelative() { return relative; }
	@Override public Attenuation getAttenuation() { return attenuation; }
}
