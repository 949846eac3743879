// Stand-in for Minecraft's MobEffectInstance: effect id, amplifier and ticks left (-1: infinite).
package net.minecraft.world.effect;
import net.minecraft.resources.Identifier;
public class MobEffectInstance {
	private final Identifier effect;
	private final int amplifier;
	private int duration;
	public MobEffectInstance(Identifier effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
	public Identifier getEffect() { return effect; }
	public int getAmplifier() { return amplifier; }
	public int getDuration() { return duration; }
	public boolean isInfiniteDuration() { return duration == -1; }
	public String getDescriptionId() { return "effect." + effect.getNamespace() + "." + effect.getPath(); }
	/**
	 * Only counts down; the game's tick also applies the effect to its entity.
	 */
	public boolean tick() { return isInfiniteDuration() || --duration > 0; }
}
