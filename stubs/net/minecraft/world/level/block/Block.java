// Stand-in for Minecraft's Block: map colour, solidity, opacity and fluid of a block kind.
package net.minecraft.world.level.block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
public class Block {
	public final MapColor mapColor;
	public final boolean solid, opaque;
	public final FluidState fluid;
	private final BlockState state = new BlockState(this);
	public Block(MapColor mapColor, boolean solid, boolean opaque, FluidState fluid) { this.mapColor = mapColor; this.solid = solid; this.opaque = opaque; this.fluid = fluid; }
	public BlockState defaultBlockState() { return state; }
	public String getDescriptionId() { return "block.minecraft." + BuiltInRegistries.BLOCK.getKey(this).getPath(); }
	public static Block byItem(Item item) { return item instanceof BlockItem b ? b.getBlock() : Blocks.AIR; }
	/**
	 * Gives the bare registry id here, while Minecraft wraps it as Block{id}.
	 */
	public String toString() { return "" + BuiltInRegistries.BLOCK.getKey(this); }
}
