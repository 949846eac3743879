// Stand-in for Minecraft's CreativeModeInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
	/**
	 * Shows the player's inventory menu, with none of Minecraft's creative item tabs.
	 */
	public CreativeModeInventoryScreen(net.minecraft.world.entity.player.Player player) { super(player.inventoryMenu, player.getInventory(), net.minecraft.network.chat.Component.translatable("itemGroup.inventory")); }
}
