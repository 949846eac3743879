// Stand-in for Minecraft's RecipeBookComponent.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent<T> {
	/**
	 * Never set here, so the book always reads as hidden.
	 */
	private boolean visible;
	public boolean isVisible() { return visible; }
}
