// Stand-in for Minecraft's CreativeModeTab: a tab and the stacks it lists once built.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.network.chat.Component;
public class CreativeModeTab {
	/**
	 * Minecraft also has HOTBAR and SEARCH tab types.
	 */
	public enum Type { CATEGORY, INVENTORY }
	private final String id;
	private final Type type;
	private final Item[] items;
	private final List<ItemStack> display = new ArrayList<>();
	public CreativeModeTab(String id, Type type, Item... items) { this.id = id; this.type = type; this.items = items; }
	public Type getType() { return type; }
	public Component getDisplayName() { return Component.translatable("itemGroup." + id); }
	public Collection<ItemStack> getDisplayItems() { return display; }
	void build() { display.clear(); for (Item i : items) display.add(new ItemStack(i)); }
}
