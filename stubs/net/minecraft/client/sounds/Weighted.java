// Stand-in for Minecraft's Weighted: an entry of a sound event with a weight.
package net.minecraft.client.sounds;

import net.minecraft.util.RandomSource;

public interface Weighted<T> {
	int getWeight();
	T getSound(RandomSource random);
}
