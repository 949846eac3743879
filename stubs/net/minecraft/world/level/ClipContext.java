// Stand-in for Minecraft's ClipContext: a ray and what stops it.
package net.minecraft.world.level;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
	/**
	 * Fewer block and fluid modes than the game's ClipContext.
	 */
	public enum Block { COLLIDER }
	public enum Fluid { NONE, ANY }
}
