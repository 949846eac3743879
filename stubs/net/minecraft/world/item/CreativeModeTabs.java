// Stand-in for Minecraft's CreativeModeTabs: tabs are empty until tryRebuildTabContents.
package net.minecraft.world.item;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.CreativeModeTab.Type.*;
public final class CreativeModeTabs {
	private static final List<CreativeModeTab> TABS = List.of(
		new CreativeModeTab("buildingBlocks", CATEGORY, STONE, COBBLESTONE, OAK_LOG, OAK_PLANKS, GLASS),
		new CreativeModeTab("natural", CATEGORY, GRASS_BLOCK, DIRT),
		new CreativeModeTab("functional", CATEGORY, SHULKER_BOX),
		new CreativeModeTab("tools", CATEGORY, DIAMOND_PICKAXE, IRON_PICKAXE, WATER_BUCKET, ENDER_PEARL, BUNDLE),
		new CreativeModeTab("combat", CATEGORY, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, TOTEM_OF_UNDYING, ARROW, SPECTRAL_ARROW, TIPPED_ARROW),
		new CreativeModeTab("foodAndDrink", CATEGORY, APPLE, GOLDEN_APPLE, ENCHANTED_GOLDEN_APPLE, BREAD, COOKED_BEEF, CHICKEN, ROTTEN_FLESH,
			SPIDER_EYE, POISONOUS_POTATO, PUFFERFISH, SUSPICIOUS_STEW, CAKE),
		new CreativeModeTab("ingredients", CATEGORY, DIAMOND, IRON_INGOT),
		new CreativeModeTab("inventory", INVENTORY));
	private static boolean built;
	public static List<CreativeModeTab> allTabs() { return TABS; }
	/**
	 * Builds once and ignores its arguments; the game rebuilds whenever the flags, operator
	 * setting or registries change.
	 */
	public static boolean tryRebuildTabContents(FeatureFlagSet flags, boolean op, RegistryAccess registries) {
		if (built) return false;
		TABS.forEach(CreativeModeTab::build);
		return built = true;
	}
}
