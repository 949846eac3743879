// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
public final class EnchantmentHelper {
	public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
		// Never reads an enchanted book's stored enchantments, unlike the game.
		ItemEnchantments e = stack.get(DataComponents.ENCHANTMENTS);
		return e == null ? ItemEnchantments.EMPTY : e;
	}
}
