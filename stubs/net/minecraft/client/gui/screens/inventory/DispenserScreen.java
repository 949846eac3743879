// Stand-in for Minecraft's DispenserScreen: a container screen over its menu.
package net.minecraft.client.gui.screens.inventory;

public class DispenserScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
    public DispenserScreen(net.minecraft.world.inventory.AbstractContainerMenu menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) { super(menu, inventory, title); }
}
