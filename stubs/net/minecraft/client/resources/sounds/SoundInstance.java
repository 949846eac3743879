// Stand-in for Minecraft's SoundInstance: a sound to play, where and how.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/**
 * Minecraft's interface also declares getters for pitch, looping and delay, which this stub lacks.
 */
public interface SoundInstance {
	enum Attenuation { NONE, LINEAR }

	Identifier getLocation();
	WeighedSoundEvents getOrResolve(SoundManager manager);
	Sound getSound();
	SoundSource getSource();
	float getVolume();
	double getX();
	double getY();
	double getZ();
	boolean isRelative();
	Attenuation getAttenuation();
}
