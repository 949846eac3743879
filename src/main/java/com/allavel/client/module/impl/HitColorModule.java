/*
 * Tracks which tint the hit-flash overlay texture was last built with, and asks the platform to
 * rebuild it when the wanted tint changes. tint is called while the texture is written, and
 * records the state it returns. sync runs every tick and on setEnabled, and compares that record
 * with the current state.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;

/** The colour entities flash when hit, written into the overlay texture through HitTint. */
public final class HitColorModule extends Module {
    private final ChoiceSetting color = setting(new ChoiceSetting("color", "blue", CrosshairModule.COLORS));
    /** What the overlay texture was last written with ("" for vanilla); null before it was built. */
    private String shown;

    public HitColorModule() {
        super("hitColor", Category.VISUAL, "hitcolor", false, null);
    }

    private String state() {
        return enabled() ? color.get() : "";
    }

    /** The tint RGB, or -1 for vanilla's; called while the texture is written with it. */
    public int tint() {
        shown = state();
        // A return of -1 leaves vanilla's colour.
        return enabled() ? CrosshairModule.rgb(color.get()) : -1;
    }

    @Override
    public void setEnabled(boolean on) {
        super.setEnabled(on);
        // Before the client is ready, nothing is refreshed here.
        if (AllavelClient.isReady()) sync();
    }

    /** Rewrites the texture once the module, its colour or a FairPlay ban no longer matches it; called every tick. */
    public void sync() {
        // Before the first build there is nothing to redo. A colour change, a toggle or a new
        // FairPlay ban changes the state and triggers one rebuild.
        if (shown == null || shown.equals(state())) return;
        AllavelClient.platform().refreshHitTint();
        shown = state();
    }
}
