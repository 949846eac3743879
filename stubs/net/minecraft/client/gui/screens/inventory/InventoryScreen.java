// Stand-in for Minecraft's InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractRecipeBookScreen<InventoryMenu> {
	public InventoryScreen(net.minecraft.world.entity.player.Player player) { super(player.inventoryMenu, player.getInventory(), net.minecraft.network.chat.Component.translatable("container.crafting")); titleLabelX = 97; }
}
