// Stand-in for Minecraft's InventoryMenu: 0 result, 1-4 craft, 5-8 armour (head first), 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft.world.inventory;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
public class InventoryMenu extends AbstractContainerMenu {
	private final SimpleContainer craft = new SimpleContainer(4);
	public InventoryMenu(Inventory inv) {
		super(0);
		// Nothing is ever crafted into this result slot; the game fills it from the grid's recipe.
		addSlot(new Slot(new SimpleContainer(1), 0, 154, 28) { public boolean mayPlace(ItemStack s) { return false; } });
		for (int i = 0; i < 4; i++) addSlot(new Slot(craft, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
		for (int k = 0; k < 4; k++) addSlot(new Slot(inv, 39 - k, 8, 8 + k * 18) {
			public boolean mayPlace(ItemStack s) { EquipmentSlot e = s.getItem().getEquipmentSlot(); return e != null && e.index == getContainerSlot(); }
			public int getMaxStackSize() { return 1; }
		});
		addPlayerSlots(inv, 8, 84);
		addSlot(new Slot(inv, 40, 77, 62));
	}
	public ItemStack quickMoveStack(Player p, int i) {
		EquipmentSlot e = slots.get(i).getItem().getItem().getEquipmentSlot();
		int a = e == null ? 0 : 44 - e.index;
		if (i < 9) return moveFrom(i, 9, 45, i == 0);
		if (a > 4 && !slots.get(a).hasItem()) return moveFrom(i, a, a + 1, false);
		return i < 36 ? moveFrom(i, 36, 45, false) : moveFrom(i, 9, i < 45 ? 36 : 45, false);
	}
	/** The craft grid goes back into the inventory, as the carried stack does. */
	public void removed(Player p) {
		super.removed(p);
		for (int i = 0; i < 4; i++) { p.getInventory().add(craft.getItem(i)); craft.setItem(i, ItemStack.EMPTY); }
	}
}
