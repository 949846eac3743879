/*
 * Gives mixins and the platform one static method per game event, and each method forwards to a
 * field of the current module set. Until the client is ready the module set is null. Then boolean
 * hooks answer false, value hooks hand back the value they were given and void hooks do nothing,
 * so the game keeps its own behaviour. The FairPlay payload hook and the camera hooks skip that
 * check and always forward.
 */
package com.allavel.client;

import com.allavel.client.core.fairplay.FairPlay;
import com.allavel.client.feature.Benchmark;
import com.allavel.client.platform.Canvas;

/** Static entry points for the mixins and the platform, each routed to its module. */
public final class Hooks {
    /** The FOV used to rebuild a projection when none was captured. */
    public static float lastFov = 70f;

    private Hooks() {
    }

    /**
     * Returns the module set only once isReady is true. ready is never cleared after it is set, so
     * the second m() call in each hook also sees a non-null set.
     */
    private static Modules m() {
        return AllavelClient.isReady() ? AllavelClient.modules() : null;
    }

    public static boolean crosshair(Canvas c) {
        // Gives false without drawing when the client is not ready or the view is not first
        // person. Otherwise the answer is the crosshair module's own draw result.
        return m() != null && AllavelClient.game().firstPerson() && m().crosshair.draw(c);
    }

    public static boolean hideVanillaEffects() {
        return m() != null && m().effects.enabled();
    }

    public static void chatScreenOpened() {
        if (m() != null) m().chat.screenOpened();
    }

    public static void chatScreenRender(Canvas c, int mouseX, int mouseY) {
        if (m() != null) m().chat.render(c, mouseX, mouseY);
    }

    public static boolean chatScreenClick(double x, double y, int button) {
        return m() != null && m().chat.click(x, y, button);
    }

    public static boolean chatScreenKey(String keyName, boolean modifier) {
        return m() != null && m().chat.key(keyName, modifier);
    }

    public static void fairPlayPayload(String channel, byte[] data) {
        // No ready check, so payloads reach FairPlay even while the client is still starting.
        FairPlay.payload(channel, data);
    }

    /** No projection is captured on this line, so callers rebuild one from {@link #lastFov}. */
    public static float[] worldProjection() {
        return null;
    }

    public static void soundPlayed(double x, double y, double z, int kind, String subtitle) {
        if (m() != null) m().soundRadar.played(x, y, z, kind, subtitle);
    }

    public static void blockMined() {
        if (m() != null) m().toolAlert.blockMined();
    }

    public static float cameraYaw(float yaw) {
        // Camera angles pass through Benchmark whether or not the client is ready.
        return Benchmark.cameraYaw(yaw);
    }

    public static float cameraPitch(float pitch) {
        return Benchmark.cameraPitch(pitch);
    }

    public static boolean keepChatOnDisconnect() {
        return m() != null && m().chat.keepOnDisconnect();
    }

    public static int chatLimit(int original) {
        // Without modules the game's own chat limit stands unchanged.
        return m() != null ? m().chat.limit(original) : original;
    }

    public static boolean clipboard(String text) {
        return m() != null && m().chat.swallowClipboard(text);
    }

    public static void clipboardSet() {
        if (m() != null) m().chat.clipboardSet();
    }

    public static boolean beforeContainerClose(Object screen) {
        return m() != null && m().containers.beforeClose(screen);
    }

    public static void containerRender(Object screen, Canvas c, int mouseX, int mouseY) {
        if (m() != null) m().containers.render(screen, c, mouseX, mouseY);
    }

    public static boolean containerClick(Object screen, double x, double y, int button) {
        return m() != null && m().containers.click(screen, x, y, button);
    }

    public static void tweakPress(Object screen, double x, double y, int button) {
        // Press, drag and release go to one module, but each is dropped on its own before ready. A
        // sequence that straddles the moment of readiness is therefore seen only from its later
        // events.
        if (m() != null) m().inventoryTweaks.press(screen, x, y, button);
    }

    public static void tweakDrag(Object screen, double x, double y, int button) {
        if (m() != null) m().inventoryTweaks.drag(screen, x, y, button);
    }

    public static void tweakRelease(int button) {
        if (m() != null) m().inventoryTweaks.release(button);
    }

    public static float fireOffset(float original) {
        return m() != null ? m().tweaks.fireOffset(original) : original;
    }

    public static void fluidFog(boolean lava, float[] range) {
        if (m() != null) m().tweaks.fluidFog(lava, range);
    }

    public static boolean noHurtCam() {
        return m() != null && m().tweaks.noHurtCam();
    }

    public static boolean holdMusic() {
        return m() != null && m().music.holdsVanilla();
    }

    public static float outlineWidth(float width, int color) {
        return m() != null ? m().outline.width(width) : width;
    }

    public static int outlineColor(int color) {
        return m() != null ? m().outline.color(color) : color;
    }

    public static boolean sidebar(Object objective) {
        return m() != null && m().tweaks.hideSidebar();
    }

    public static int tabEntryPadding(int base, int maxLatency) {
        return m() != null ? m().tabPing.padding(base, maxLatency) : base;
    }

    public static boolean tabPing(Canvas c, int width, int x, int y, int latency) {
        return m() != null && m().tabPing.draw(c, width, x, y, latency);
    }
}
