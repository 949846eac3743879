// Stand-in for Minecraft's HopperScreen.
package net.minecraft.client.gui.screens.inventory;

public class HopperScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
	/**
	 * Keeps the default height of 166; Minecraft's hopper screen uses 133.
	 */
	public HopperScreen(net.minecraft.world.inventory.AbstractContainerMenu menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) { super(menu, inventory, title); }
}
