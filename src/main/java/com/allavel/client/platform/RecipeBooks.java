package com.allavel.client.platform;

import com.allavel.client.mixin.RecipeBookScreenAccessor;

/**
 * Whether a screen's recipe book is open over its image, which happens when the
 * screen is too narrow to show both side by side.
 */
final class RecipeBooks {

    private RecipeBooks() {
    }

    static boolean coversImage(Object screen) {
        if (screen instanceof RecipeBookScreenAccessor accessor) {
            // All three must hold. A missing recipe book means not covered, as does any screen
            // without the accessor.
            return accessor.allavel$widthTooNarrow() && accessor.allavel$recipeBook() != null && accessor.allavel$recipeBook().isVisible();
        }
        return false;
    }
}
