// Stand-in for Minecraft's ShulkerBoxScreen.
package net.minecraft.client.gui.screens.inventory;

public class ShulkerBoxScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
	/**
	 * Minecraft's screen takes a ShulkerBoxMenu, while this stub accepts any container menu.
	 */
	public ShulkerBoxScreen(net.minecraft.world.inventory.AbstractContainerMenu menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) { super(menu, inventory, title); }
}
