/*
 * Serves as the single HUD render entry: it drives the benchmark on every frame, then draws the
 * effects list, the sound radar and the toast in that order when the client is ready and the HUD
 * is shown.
 */
package com.allavel.client.hud;

import com.allavel.client.AllavelClient;
import com.allavel.client.Modules;
import com.allavel.client.feature.Benchmark;
import com.allavel.client.platform.Canvas;
import com.allavel.client.ui.Toast;

/** The client's HUD element: drives the benchmark each frame and draws the HUD modules and the toast. */
public final class HudRenderer {
    private HudRenderer() {
    }

    public static void renderAll(Canvas c) {
        // This runs before the readiness check, so the benchmark is driven whether or not the HUD
        // is hidden.
        Benchmark.onFrame();
        if (!AllavelClient.isReady() || AllavelClient.platform().hudHidden()) return;
        Modules m = AllavelClient.modules();
        m.effects.render(c);
        m.soundRadar.render(c);
        Toast.render(c);
    }
}
