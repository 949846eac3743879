// Stand-in for Minecraft's BlockHitResult: the block a ray hit (null on a miss).
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;
/**
 * Holds no hit location or face, unlike Minecraft's.
 */
public class BlockHitResult extends HitResult {
	private final Type type;
	private final BlockPos pos;
	public BlockHitResult(Type type, BlockPos pos) { this.type = type; this.pos = pos; }
	public BlockPos getBlockPos() { return pos; }
	public Type getType() { return type; }
}
