/*
 * Turns an item stack's enchantments into display lines for ModernPlatform, each pairing the
 * enchantment's full name at its level with that enchantment's maximum level.
 */
package com.allavel.client.platform;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Enchantment lines of an item stack for {@link ModernPlatform}. */
final class EnchantData {

    private EnchantData() {
    }

    static List<ModernPlatform.EnchantLine> lines(ItemStack s) {
        List<ModernPlatform.EnchantLine> out = new ArrayList<>();
        // Walks the stack's crafting enchantment map, so the output keeps that map's order and is
        // empty when the stack carries none.
        for (Object2IntMap.Entry<Holder<Enchantment>> e : EnchantmentHelper.getEnchantmentsForCrafting(s).entrySet()) {
            out.add(new ModernPlatform.EnchantLine(Enchantment.getFullname(e.getKey(), e.getIntValue()), e.getKey().value().getMaxLevel()));
        }
        return out;
    }
}
