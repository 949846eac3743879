// Stand-in for Minecraft's ShulkerBoxBlock.
package net.minecraft.world.level.block;
import net.minecraft.world.level.material.*;
public class ShulkerBoxBlock extends Block {
	public ShulkerBoxBlock() { super(MapColor.COLOR_PURPLE, true, false, FluidState.EMPTY); }
}
