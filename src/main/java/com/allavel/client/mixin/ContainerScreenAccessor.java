/*
 * Exposes private fields of AbstractContainerScreen: the panel's position and size, the title and
 * inventory label positions, the player inventory title, the hovered slot and the quick-craft
 * state. isQuickCrafting and skipNextRelease have setters only, so callers can change those flags
 * but cannot read them back through this interface.
 */
package com.allavel.client.mixin;

import java.util.Set;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Private layout, quick-craft and hover state of container screens. */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {
    @Accessor("leftPos")
    int allavel$leftPos();

    @Accessor("topPos")
    int allavel$topPos();

    @Accessor("imageWidth")
    int allavel$imageWidth();

    @Accessor("imageHeight")
    int allavel$imageHeight();

    @Accessor("titleLabelX")
    int allavel$titleLabelX();

    @Accessor("titleLabelY")
    int allavel$titleLabelY();

    @Accessor("inventoryLabelX")
    int allavel$inventoryLabelX();

    @Accessor("inventoryLabelY")
    int allavel$inventoryLabelY();

    @Accessor("playerInventoryTitle")
    Component allavel$playerInventoryTitle();

    @Accessor("isQuickCrafting")
    void allavel$setQuickCrafting(boolean quickCrafting);

    @Accessor("quickCraftSlots")
    Set<Slot> allavel$quickCraftSlots();

    @Accessor("skipNextRelease")
    void allavel$setSkipNextRelease(boolean skipNextRelease);

    @Accessor("hoveredSlot")
    Slot allavel$hoveredSlot();
}
