/*
 * Implements Canvas by forwarding each call to the one graphics object given at construction, so
 * an instance draws only into that object.
 */
package com.allavel.client.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** {@link Canvas} over the game's GUI graphics. */
public final class CanvasImpl implements Canvas {

    private final GuiGraphicsExtractor graphics;

    public CanvasImpl(GuiGraphicsExtractor graphics) {
        this.graphics = graphics;
    }

    @Override
    public void nextLayer() {
        // A new layer maps to the graphics object's next stratum.
        graphics.nextStratum();
    }

    @Override
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.fill(x1, y1, x2, y2, argb);
    }

    @Override
    public int width() {
        return graphics.guiWidth();
    }

    @Override
    public int height() {
        return graphics.guiHeight();
    }

    @Override
    public void text(String s, int x, int y, int argb, boolean shadow) {
        // Always draws with the client instance's font.
        graphics.text(Minecraft.getInstance().font, s, x, y, argb, shadow);
    }
}
