// Stand-in for Minecraft's BlockState (one state per block).
package net.minecraft.world.level.block.state;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.VoxelShape;
public record BlockState(Block getBlock) {
	public boolean is(Block b) { return getBlock == b; }
	public boolean isAir() { return getBlock == Blocks.AIR; }
	public boolean canOcclude() { return getBlock.opaque; }
	public MapColor getMapColor(Level level, BlockPos pos) { return getBlock.mapColor; }
	public FluidState getFluidState() { return getBlock.fluid; }
	public VoxelShape getCollisionShape(Level level, BlockPos pos) { return getBlock.solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
	/**
	 * The entity type is ignored here, unlike Minecraft, where the block decides for each type.
	 */
	public boolean isValidSpawn(Level level, BlockPos pos, EntityType type) { return getBlock.opaque && getBlock != Blocks.BEDROCK; }
	public String toString() { return getBlock.toString(); }
}
