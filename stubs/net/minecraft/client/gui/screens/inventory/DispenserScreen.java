// Stand-in for Minecraft's DispenserScreen.
package net.minecraft.client.gui.screens.inventory;

public class DispenserScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
	/**
	 * Minecraft's screen takes a DispenserMenu, while this stub accepts any container menu.
	 */
	public DispenserScreen(net.minecraft.world.inventory.AbstractContainerMenu menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) { super(menu, inventory, title); }
}
