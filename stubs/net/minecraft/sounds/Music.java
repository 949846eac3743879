// Stand-in for Minecraft's Music: a music event and the delay range before it starts.
package net.minecraft.sounds;
public record Music(net.minecraft.core.Holder<SoundEvent> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {}
