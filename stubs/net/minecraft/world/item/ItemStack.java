// Stand-in for Minecraft's ItemStack: item, count and component patch (damage, enchantments, contents).
package net.minecraft.world.item;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.*;
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private DataComponentPatch patch = new DataComponentPatch();
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) { this.item = item; this.count = count; }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void grow(int n) { count += n; }
	public void shrink(int n) { count -= n; }
	public ItemStack copy() { if (isEmpty()) return EMPTY; ItemStack r = new ItemStack(item, count); r.patch = patch.copy(); return r; }
	public ItemStack split(int n) { int k = Math.min(n, getCount()); if (k <= 0) return EMPTY; ItemStack r = copy(); r.count = k; count -= k; return r; }
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) { T v = patch.get(type); return v != null || item == null ? v : (T) item.components.get(type); }
	public <T> void set(DataComponentType<T> type, T value) { patch.set(type, value); }
	public DataComponentPatch getComponentsPatch() { return patch; }
	private int num(DataComponentType<Integer> t, int def) { Integer v = get(t); return v == null ? def : v; }
	public int getMaxStackSize() { return num(DataComponents.MAX_STACK_SIZE, 64); }
	public boolean isDamageableItem() { return getMaxDamage() > 0; }
	public int getMaxDamage() { return num(DataComponents.MAX_DAMAGE, 0); }
	public int getDamageValue() { return num(DataComponents.DAMAGE, 0); }
	public void setDamageValue(int d) { int v = Math.min(d, getMaxDamage()); set(DataComponents.DAMAGE, v > 0 ? v : null); }
	public void enchant(Holder<Enchantment> e, int level) { set(DataComponents.ENCHANTMENTS, EnchantmentHelper.getEnchantmentsForCrafting(this).with(e, level)); }
	/**
	 * Ignores any custom name; the game shows a custom name first.
	 */
	public Component getHoverName() { return getItem().getName(); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch)); }
	public String toString() { return getCount() + " " + getItem() + (patch.isEmpty() ? "" : patch); }
}
