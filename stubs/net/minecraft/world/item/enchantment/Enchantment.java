// Stand-in for Minecraft's Enchantment: a name and a maximum level.
package net.minecraft.world.item.enchantment;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.*;
public record Enchantment(Component description, int getMaxLevel) {
	public static Component getFullname(Holder<Enchantment> e, int level) {
		MutableComponent name = e.value().description.copy();
		return level == 1 && e.value().getMaxLevel == 1 ? name : name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
	}
}
