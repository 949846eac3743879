// Stand-in for Minecraft's Items: the registered items.
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
public final class Items {
	/**
	 * Foods carry only nutrition and saturation; the game's also apply effects on eating, such as
	 * poison from spider eyes.
	 */
	public static final Item AIR = block(Blocks.AIR, 64), STONE = block(Blocks.STONE, 64), DIRT = block(Blocks.DIRT, 64), GRASS_BLOCK = block(Blocks.GRASS_BLOCK, 64),
		COBBLESTONE = block(Blocks.COBBLESTONE, 64), OAK_PLANKS = block(Blocks.OAK_PLANKS, 64), OAK_LOG = block(Blocks.OAK_LOG, 64),
		GLASS = block(Blocks.GLASS, 64), SHULKER_BOX = block(Blocks.SHULKER_BOX, 1),
		DIAMOND = reg("diamond", 64), IRON_INGOT = reg("iron_ingot", 64), TOTEM_OF_UNDYING = reg("totem_of_undying", 1), ENDER_PEARL = reg("ender_pearl", 16),
		ARROW = reg("arrow", 64), SPECTRAL_ARROW = reg("spectral_arrow", 64), TIPPED_ARROW = reg("tipped_arrow", 64), CAKE = reg("cake", 1),
		WATER_BUCKET = reg("water_bucket", 1), BUNDLE = reg("bundle", new BundleItem()),
		DIAMOND_PICKAXE = reg("diamond_pickaxe", 1).durability(1561, null), IRON_PICKAXE = reg("iron_pickaxe", 1).durability(250, null),
		DIAMOND_SWORD = reg("diamond_sword", 1).durability(1561, null), DIAMOND_HELMET = reg("diamond_helmet", 1).durability(363, HEAD),
		DIAMOND_CHESTPLATE = reg("diamond_chestplate", 1).durability(528, CHEST),
		APPLE = food("apple", 4, 2.4F), BREAD = food("bread", 5, 6), COOKED_BEEF = food("cooked_beef", 8, 12.8F),
		GOLDEN_APPLE = reg("golden_apple", 64).food(4, 9.6F, true), ENCHANTED_GOLDEN_APPLE = reg("enchanted_golden_apple", 64).food(4, 9.6F, true),
		ROTTEN_FLESH = food("rotten_flesh", 4, 0.8F), SPIDER_EYE = food("spider_eye", 2, 3.2F), POISONOUS_POTATO = food("poisonous_potato", 2, 1.2F),
		CHICKEN = food("chicken", 2, 1.2F), PUFFERFISH = food("pufferfish", 1, 0.2F), SUSPICIOUS_STEW = reg("suspicious_stew", 1).food(6, 7.2F, true);
	private static Item food(String path, int n, float s) { return reg(path, 64).food(n, s, false); }
	private static Item block(Block b, int max) { return reg(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, max)); }
	private static Item reg(String path, int max) { return reg(path, new Item(max)); }
	private static Item reg(String path, Item item) {
		BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), item);
		Language.define(item.getDescriptionId(), Language.title(path));
		return item;
	}
}
