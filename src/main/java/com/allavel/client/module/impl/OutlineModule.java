/*
 * Replaces the block outline's width and colour while enabled, and passes the game's values
 * through unchanged when it is off.
 */
package com.allavel.client.module.impl;

import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;

/** Width and colour of the block outline. */
public final class OutlineModule extends Module {
    private final ChoiceSetting width = setting(new ChoiceSetting("width", "medium", "thin", "medium", "thick"));
    private final ChoiceSetting color = setting(new ChoiceSetting("color", "white", CrosshairModule.COLORS));

    public OutlineModule() {
        super("outline", Category.VISUAL, "outline", false, null);
    }

    public float width(float original) {
        if (!enabled()) return original;
        // "medium" and any unknown choice fall to the default of 3; once enabled, the original
        // width is ignored.
        return switch (width.get()) {
            case "thin" -> 1f;
            case "thick" -> 5f;
            default -> 3f;
        };
    }

    /** The chosen colour with the original's alpha. */
    public int color(int original) {
        // & binds before |, so only the original's top alpha byte survives, and the looked-up
        // colour fills the lower bytes.
        return enabled() ? original & 0xFF000000 | CrosshairModule.rgb(color.get()) : original;
    }
}
