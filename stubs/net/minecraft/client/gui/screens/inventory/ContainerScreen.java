// Stand-in for Minecraft's ContainerScreen (chest).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
	public ContainerScreen(ChestMenu menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) {
		super(menu, inventory, title);
		imageHeight = 114 + menu.getRowCount() * 18;
		inventoryLabelY = imageHeight - 94;
	}
}
