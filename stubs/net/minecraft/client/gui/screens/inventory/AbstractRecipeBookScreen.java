// Stand-in for Minecraft's AbstractRecipeBookScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractRecipeBookScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
	private final RecipeBookComponent<T> recipeBookComponent = new RecipeBookComponent<>();
	private boolean widthTooNarrow;

	protected AbstractRecipeBookScreen(T menu, Inventory inventory, Component title) { super(menu, inventory, title); }
	/**
	 * Adds no recipe book button, unlike Minecraft's init.
	 */
	@Override protected void init() { widthTooNarrow = width < 379; super.init(); }
}
