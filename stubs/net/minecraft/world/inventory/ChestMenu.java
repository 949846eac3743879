// Stand-in for Minecraft's ChestMenu: rows*9 container slots, then the 36 player slots.
package net.minecraft.world.inventory;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
public class ChestMenu extends AbstractContainerMenu {
	private final int rows;
	public ChestMenu(int id, Inventory inv, Container container, int rows) {
		// This skips Minecraft's container size check and its startOpen call.
		super(id);
		this.rows = rows;
		for (int i = 0; i < rows * 9; i++) addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
		addPlayerSlots(inv, 8, 103 + (rows - 4) * 18);
	}
	public int getRowCount() { return rows; }
	public ItemStack quickMoveStack(Player p, int i) { int n = rows * 9; return i < n ? moveFrom(i, n, slots.size(), true) : moveFrom(i, 0, n, false); }
}
