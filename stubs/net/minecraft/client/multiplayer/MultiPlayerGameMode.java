// Stand-in for Minecraft's MultiPlayerGameMode: menu clicks, block breaking.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

	public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
		// Applies the click to the local menu only, and only when the container ids match;
		// Minecraft also sends the click to the server.
		if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slot, button, type, player);
	}

	public boolean destroyBlock(BlockPos pos) {
		if (minecraft.level.getBlockState(pos).isAir()) return false;
		minecraft.level.setBlock(pos, Blocks.AIR.defaultBlockState());
		ItemStack tool = minecraft.player.getMainHandItem();
		if (tool.isDamageableItem()) tool.setDamageValue(tool.getDamageValue() + 1);
		return true;
	}
}
