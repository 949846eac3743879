// Stand-in for Minecraft's ItemEnchantments: enchantment levels ordered by id.
package net.minecraft.world.item.enchantment;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import net.minecraft.core.Holder;
public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments();
	/**
	 * Entries are sorted by holder text here, while Minecraft keeps them in a hash map.
	 */
	private final Object2IntSortedMap<Holder<Enchantment>> levels = new Object2IntRBTreeMap<>(Comparator.comparing(Holder::toString));
	public ItemEnchantments with(Holder<Enchantment> e, int level) {
		ItemEnchantments r = new ItemEnchantments();
		r.levels.putAll(levels);
		if (level > 0) r.levels.put(e, level); else r.levels.removeInt(e);
		return r;
	}
	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }
	public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }
	public int hashCode() { return levels.hashCode(); }
	public String toString() { return levels.toString(); }
}
