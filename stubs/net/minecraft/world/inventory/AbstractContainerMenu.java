// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and the game's click rules.
package net.minecraft.world.inventory;
import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import static net.minecraft.world.item.ItemStack.isSameItemSameComponents;
public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
	protected void addSlot(Slot s) { s.index = slots.size(); slots.add(s); }
	/** The 27 main slots from (left, top), the hotbar 58 lower. */
	protected void addPlayerSlots(Inventory inv, int left, int top) {
		for (int i = 0; i < 36; i++) addSlot(new Slot(inv, (i + 9) % 36, left + i % 9 * 18, i < 27 ? top + i / 9 * 18 : top + 58));
	}
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack s) { carried = s.isEmpty() ? ItemStack.EMPTY : s; }
	public abstract ItemStack quickMoveStack(Player player, int index);
	/**
	 * Items that do not fit are lost here; the game drops the rest into the world.
	 */
	public void removed(Player player) { player.getInventory().add(carried); carried = ItemStack.EMPTY; }
	/** Slot -999 is outside the window: a PICKUP there throws the carried stack (right button: one item) away. */
	public void clicked(int id, int button, ClickType type, Player player) {
		// Thrown items simply vanish; the game drops them into the world as an item entity.
		if (id == -999 && type == ClickType.PICKUP) carried.shrink(button == 0 ? carried.getCount() : 1);
		if (id >= 0 && id < slots.size()) {
			Slot slot = slots.get(id);
			ItemStack s = slot.getItem();
			// Runs quickMoveStack once; the game repeats it while it keeps moving the same item.
			if (type == ClickType.QUICK_MOVE) { if (slot.mayPickup(player)) quickMoveStack(player, id); }
			else if (s.isEmpty()) {
				if (slot.mayPlace(carried)) slot.set(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried))));
			} else if (!slot.mayPickup(player)) return;
			else if (carried.isEmpty()) { carried = s.split(button == 0 ? s.getCount() : (s.getCount() + 1) / 2); slot.set(s); }
			else if (slot.mayPlace(carried) && isSameItemSameComponents(s, carried)) {
				int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - s.getCount());
				if (n > 0) { s.grow(n); carried.shrink(n); }
			} else if (slot.mayPlace(carried)) {
				if (carried.getCount() <= slot.getMaxStackSize(carried)) { slot.set(carried); carried = s; }
			} else if (isSameItemSameComponents(s, carried)) {
				int n = Math.min(s.getCount(), carried.getMaxStackSize() - carried.getCount());
				if (n > 0) { carried.grow(n); s.shrink(n); slot.set(s); }
			}
		}
		setCarried(carried);
	}
	/** Moves slot i's stack into slots [from, to): onto matching stacks first, then into one empty slot. */
	protected ItemStack moveFrom(int i, int from, int to, boolean reverse) {
		Slot slot = slots.get(i);
		ItemStack s = slot.getItem(), before = s.copy();
		for (int pass = 0; pass < 2; pass++) for (int k = 0; k < to - from && !s.isEmpty(); k++) {
			Slot t = slots.get(reverse ? to - 1 - k : from + k);
			ItemStack ts = t.getItem();
			if (pass == 0 && s.getMaxStackSize() > 1 && !ts.isEmpty() && isSameItemSameComponents(s, ts)) {
				int n = Math.min(s.getCount(), t.getMaxStackSize(s) - ts.getCount());
				if (n > 0) { ts.grow(n); s.shrink(n); }
			} else if (pass == 1 && ts.isEmpty() && t.mayPlace(s)) {
				t.set(s.split(t.getMaxStackSize(s)));
				break;
			}
		}
		slot.set(s);
		return s.getCount() == before.getCount() ? ItemStack.EMPTY : before;
	}
}
