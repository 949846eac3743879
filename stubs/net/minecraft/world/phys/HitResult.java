// Stand-in for Minecraft's HitResult.
package net.minecraft.world.phys;
public abstract class HitResult {
	/**
	 * No ENTITY type here, unlike Minecraft.
	 */
	public enum Type { MISS, BLOCK }
	public abstract Type getType();
}
