// Stand-in for Fabric API's ItemTooltipCallback, with the game's tooltip lines.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;

public interface ItemTooltipCallback {
	Event<ItemTooltipCallback> EVENT = new Event<>();

	void getTooltip(ItemStack stack, Object tooltipContext, Object tooltipFlag, List<Component> lines);

	static List<Component> getTooltipLines(ItemStack stack, boolean advanced) {
		List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
		for (var e : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) lines.add(Enchantment.getFullname(e.getKey(), e.getIntValue()).copy().withStyle(ChatFormatting.GRAY));
		if (advanced && stack.isDamageableItem()) lines.add(Component.translatable("item.durability", stack.getMaxDamage() - stack.getDamageValue(), stack.getMaxDamage()));
		// Passes a null context and a Boolean flag; Fabric gives a TooltipContext and a
		// TooltipFlag.
		for (var l : EVENT.listeners()) l.getTooltip(stack, null, advanced, lines);
		return lines;
	}
}
