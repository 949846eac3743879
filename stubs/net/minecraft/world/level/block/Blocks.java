// Stand-in for Minecraft's Blocks: the registered blocks.
package net.minecraft.world.level.block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.*;
import static net.minecraft.world.level.material.MapColor.*;
public final class Blocks {
	public static final Block AIR = reg("air", new Block(NONE, false, false, FluidState.EMPTY)), STONE = solid("stone", MapColor.STONE),
		DIRT = solid("dirt", MapColor.DIRT), GRASS_BLOCK = solid("grass_block", GRASS), BEDROCK = solid("bedrock", MapColor.STONE),
		COBBLESTONE = solid("cobblestone", MapColor.STONE), OAK_LOG = solid("oak_log", WOOD), OAK_PLANKS = solid("oak_planks", WOOD),
		GLASS = reg("glass", new Block(NONE, true, false, FluidState.EMPTY)), WATER = reg("water", new Block(MapColor.WATER, false, false, FluidState.WATER)),
		LAVA = reg("lava", new Block(FIRE, false, false, FluidState.LAVA)), SHULKER_BOX = reg("shulker_box", new ShulkerBoxBlock());
	private static Block solid(String path, MapColor color) { return reg(path, new Block(color, true, true, FluidState.EMPTY)); }
	private static Block reg(String path, Block b) {
		BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(path), b);
		// Minecraft reads block names from language files rather than defining them at
		// registration.
		Language.define(b.getDescriptionId(), Language.title(path));
		return b;
	}
}
