// Stand-in for Minecraft's Inventory: 0-8 hotbar, 9-35 main, 36-39 armour (feet first), 40 offhand.
package net.minecraft.world.entity.player;
import net.minecraft.world.item.ItemStack;
public class Inventory extends net.minecraft.world.SimpleContainer {
	public int selected;
	public Inventory() { super(41); }
	/** Merges into matching stacks in 0-35, then fills empty slots; what does not fit stays in st. */
	public boolean add(ItemStack st) {
		// Scans from slot 0 only; the game first tries the selected hotbar slot and the offhand.
		for (int pass = 0; pass < 2; pass++) for (int i = 0; i < 36 && !st.isEmpty(); i++) {
			ItemStack s = getItem(i);
			if (pass == 1 && s.isEmpty()) setItem(i, st.split(st.getMaxStackSize()));
			else if (pass == 0 && ItemStack.isSameItemSameComponents(s, st) && !s.isEmpty()) {
				int n = Math.min(st.getCount(), st.getMaxStackSize() - s.getCount());
				if (n > 0) { s.grow(n); st.shrink(n); }
			}
		}
		return st.isEmpty();
	}
}
