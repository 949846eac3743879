// Stand-in for Minecraft's Sound: one sound file of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class Sound implements Weighted<Sound> {
	private final Identifier location;
	private final int weight;

	/**
	 * Holds only location and weight, unlike Minecraft's Sound, which also carries volume, pitch
	 * and streaming settings.
	 */
	public Sound(Identifier location, int weight) { this.location = location; this.weight = weight; }
	public Identifier getLocation() { return location; }
	public Identifier getPath() { return Identifier.fromNamespaceAndPath(location.getNamespace(), "sounds/" + location.getPath() + ".ogg"); }
	@Override public int getWeight() { return weight; }
	@Override public Sound getSound(RandomSource random) { return this; }
}
