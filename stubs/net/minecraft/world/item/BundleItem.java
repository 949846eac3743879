// Stand-in for Minecraft's BundleItem (no bundle rules).
package net.minecraft.world.item;
public class BundleItem extends Item {
	/**
	 * No bundle behaviour; the game's bundle stores items clicked onto it.
	 */
	public BundleItem() { super(1); }
}
