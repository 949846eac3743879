// Stand-in for Minecraft's EquipmentSlot, with the player inventory index (-1: the selected hotbar slot).
package net.minecraft.world.entity;
public enum EquipmentSlot {
	MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);
	public final int index;
	EquipmentSlot(int index) { this.index = index; }
}
