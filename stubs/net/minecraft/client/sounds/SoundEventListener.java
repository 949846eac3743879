// Stand-in for Minecraft's SoundEventListener: told about every sound that plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public interface SoundEventListener {
	void onPlaySound(SoundInstance sound, WeighedSoundEvents events, float range);
}
