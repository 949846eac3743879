/*
 * Exposes the recipe book component of recipe-book container screens and the widthTooNarrow flag,
 * letting other code reach the book and check that layout condition.
 */
package com.allavel.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Recipe book component and layout state. */
@Mixin(AbstractRecipeBookScreen.class)
public interface RecipeBookScreenAccessor {
    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> allavel$recipeBook();

    @Accessor("widthTooNarrow")
    boolean allavel$widthTooNarrow();
}
