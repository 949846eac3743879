/*
 * Exposes two tooltip switches through getters that also require the module itself to be enabled.
 */
package com.allavel.client.module.impl;

import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;

/** Extra tooltip lines: the maximum level beside enchantments and the durability. */
public final class ItemTooltipsModule extends Module {
    private final BoolSetting enchantMax = setting(new BoolSetting("enchantMax", true));
    private final BoolSetting durability = setting(new BoolSetting("durability", true));

    public ItemTooltipsModule() {
        super("itemTooltips", Category.HUD, "tooltips", true, null);
    }

    /**
     * False whenever the module is off, so callers need not check enabled() themselves;
     * durability() works the same way.
     */
    public boolean enchantMax() {
        return enabled() && enchantMax.on();
    }

    public boolean durability() {
        return enabled() && durability.on();
    }
}
