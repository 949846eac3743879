// Stand-in for Minecraft's Item: an item kind with its default data.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
public class Item {
	final Map<DataComponentType<?>, Object> components = new HashMap<>();
	private EquipmentSlot equipSlot;
	public Item(int maxStack) { components.put(DataComponents.MAX_STACK_SIZE, maxStack); }
	public Item food(int nutrition, float saturation, boolean always) { components.put(DataComponents.FOOD, new FoodProperties(nutrition, saturation, always)); return this; }
	/**
	 * Unlike Minecraft, this sets no zero DAMAGE component.
	 */
	public Item durability(int max, EquipmentSlot slot) { components.put(DataComponents.MAX_STACK_SIZE, 1); components.put(DataComponents.MAX_DAMAGE, max); equipSlot = slot; return this; }
	public EquipmentSlot getEquipmentSlot() { return equipSlot; }
	/**
	 * The namespace is always minecraft here, while Minecraft uses the item's own namespace.
	 */
	public String getDescriptionId() { return "item.minecraft." + BuiltInRegistries.ITEM.getKey(this).getPath(); }
	public Component getName() { return Component.translatable(getDescriptionId()); }
	public String toString() { return "" + BuiltInRegistries.ITEM.getKey(this); }
}
