/*
 * Defines the contract for client screens hosted by BridgeScreen: init receives the size, render
 * draws on a Canvas, and each input handler returns true when it handled the event.
 */
package com.allavel.client.platform;

/** The client's own screen content, shown through {@link BridgeScreen}. Buttons: 0 left, 1 right, 2 middle. */
public interface UiRoot {

    void init(int width, int height);

    void render(Canvas c, int mouseX, int mouseY, float partialTick);

    boolean mouseClicked(double x, double y, int button);

    /**
     * Release, drag, tick and removal default to doing nothing, so screens that ignore them, like
     * the client menu for release and drag, need not implement them.
     */
    default boolean mouseReleased(double x, double y, int button) {
        return false;
    }

    default boolean mouseDragged(double x, double y, int button) {
        return false;
    }

    boolean mouseScrolled(double x, double y, double scrollY);

    boolean keyPressed(KeyInput key);

    boolean charTyped(int codepoint);

    default void tick() {
    }

    /** The screen is going away. */
    default void removed() {
    }
}
