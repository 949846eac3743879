package com.allavel.client.platform;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Vanilla screen that forwards rendering, input, tick and teardown to a
 * {@link UiRoot}.
 */
public final class BridgeScreen extends Screen {

    private final UiRoot root;

    public BridgeScreen(UiRoot root) {
        super(Component.literal("Allavel Client"));
        this.root = root;
    }

    @Override
    protected void init() {
        root.init(width, height);
        // Text input is turned on at init and again on every tick, so it stays on for as long as
        // this screen is open.
        TextInput.set(true);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Each frame wraps the graphics in a new CanvasImpl.
        root.render(new CanvasImpl(graphics), mouseX, mouseY, partialTick);
    }

    /** Draws no vanilla background. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons are normalised before they reach the root, the same way as in the other click
        // handlers.
        return root.mouseClicked(event.x(), event.y(), PlatformImpl.normalizeMouseButton(event.button()));
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return root.mouseReleased(event.x(), event.y(), PlatformImpl.normalizeMouseButton(event.button()));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return root.mouseDragged(event.x(), event.y(), PlatformImpl.normalizeMouseButton(event.button()));
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Only vertical scroll is forwarded; scrollX is dropped.
        return root.mouseScrolled(x, y, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int modifiers = event.modifiers();
        // The key is passed by name. The second flag tests mask 3 (either shift); the third tests
        // mask 0xC0 (either control), as the chat key hook does.
        return root.keyPressed(new KeyInput(
                InputConstants.getKey(event).getName(),
                (modifiers & 3) != 0,
                (modifiers & 0xC0) != 0));
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        return root.charTyped(event.codepoint());
    }

    @Override
    public void tick() {
        root.tick();
        TextInput.set(true);
    }

    @Override
    public void removed() {
        // The root is told about removal before text input is released.
        root.removed();
        // Release the text input collector when this screen is dismounted.
        TextInput.set(false);
    }

    // The menu does not pause the game.
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // ESC is handled by the UI root rather than closing the screen directly.
    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
