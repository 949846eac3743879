/*
 * Holds small view adjustments that rendering code queries. On/off tweaks come through boolean
 * getters, and value tweaks come through methods that take the game's value and return or modify
 * it. Whenever the module is disabled, each of them leaves the game's value untouched.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;

/** Small view tweaks: no hurt bob, a lower fire overlay, clearer fluids, no sidebar. */
public final class TweaksModule extends Module {
    private final BoolSetting noHurtCam = setting(new BoolSetting("noHurtCam", false));
    private final ChoiceSetting fireHeight = setting(new ChoiceSetting("fireHeight", "normal",
            "normal", "low", "lower", "lowest"));
    private final BoolSetting clearWater = setting(new BoolSetting("clearWater", false));
    private final BoolSetting clearLava = setting(new BoolSetting("clearLava", false));
    private final BoolSetting hideSidebar = setting(new BoolSetting("hideSidebar", false));

    public TweaksModule() {
        super("tweaks", Category.VISUAL, "tweaks", true, null);
    }

    public boolean noHurtCam() {
        return enabled() && noHurtCam.on();
    }

    /** The fire overlay's offset, moved down by the chosen height. */
    public float fireOffset(float original) {
        if (!enabled()) return original;
        // The drop is 0.1 times the choice's index in the list: normal 0, low 0.1, lower 0.2,
        // lowest 0.3.
        return original - 0.1f * fireHeight.choices().indexOf(fireHeight.get());
    }

    /** Water fog ends four times farther; lava fog at least as far as with fire resistance. */
    public void fluidFog(boolean lava, float[] range) {
        if (!enabled()) return;
        // range is modified in place, so the caller's array carries the result; only range[1] is
        // ever changed.
        if (!lava && clearWater.on()) range[1] *= 4;
        // Only raises the far end and never lowers it.
        if (lava && clearLava.on()) range[1] = Math.max(range[1], AllavelClient.platform().lavaFogWithFireResistance());
    }

    public boolean hideSidebar() {
        return enabled() && hideSidebar.on();
    }
}
