// Stand-in for Minecraft's SimpleContainer: a chest's slots.
package net.minecraft.world;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;
	public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
	public int getContainerSize() { return items.size(); }
	public ItemStack getItem(int slot) { return items.get(slot); }
	/**
	 * The count is not cut to the slot limit, unlike the game.
	 */
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack.isEmpty() ? ItemStack.EMPTY : stack); }
}
