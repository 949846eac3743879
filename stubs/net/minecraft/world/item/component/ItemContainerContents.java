// Stand-in for Minecraft's ItemContainerContents: the stacks inside a shulker box item.
package net.minecraft.world.item.component;
import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
public final class ItemContainerContents {
	/**
	 * Nothing fills this list, so contents are always empty, unlike the game.
	 */
	private final List<ItemStack> items = new ArrayList<>();
	public void copyInto(NonNullList<ItemStack> out) { for (int i = 0; i < out.size(); i++) out.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
	public boolean equals(Object o) { return o instanceof ItemContainerContents c && c.toString().equals(toString()); }
	public int hashCode() { return toString().hashCode(); }
	public String toString() { return items.toString(); }
}
