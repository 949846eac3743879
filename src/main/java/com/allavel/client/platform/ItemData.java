package com.allavel.client.platform;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/** Item-identity helpers for {@link ModernPlatform}, read from the stack's component patch. */
final class ItemData {

    private ItemData() {}

    static String data(ItemStack s) {
        // A stack with an empty patch gives "", so plain stacks of the same item produce equal
        // data.
        return s.getComponentsPatch().isEmpty() ? "" : s.getComponentsPatch().toString();
    }

    /** Same item and components, ignoring the count. */
    static boolean same(ItemStack a, ItemStack b) {
        return ItemStack.isSameItemSameComponents(a, b);
    }

    /** True for a shulker box stack with a {@code container} component, whose items are copied into {@code out}. */
    static boolean shulkerItems(ItemStack s, NonNullList<ItemStack> out) {
        // A non-shulker item returns false without touching out.
        if (!(Block.byItem(s.getItem()) instanceof ShulkerBoxBlock)) {
            return false;
        }
        ItemContainerContents contents = s.get(DataComponents.CONTAINER);
        // A shulker box without a container component also returns false, and out is left
        // unchanged.
        if (contents == null) {
            return false;
        }
        contents.copyInto(out);
        return true;
    }
}
