/*
 * Connects the engine's hooks to Fabric's client events. registerRenderHooks draws the HUD before
 * vanilla chat, lets hooks take over the crosshair and hide mob effects, appends item tooltips,
 * and attaches per-screen render and click listeners as each screen finishes init. It ends by
 * registering the FairPlay payload channels. The menu key binding and the widget lookup reach
 * PlatformImpl through the overrides here.
 */
package com.allavel.client.platform;

import com.allavel.client.Hooks;
import com.allavel.client.core.fairplay.FairPlay;
import com.allavel.client.hud.HudRenderer;
import com.allavel.client.ui.AllavelBadge;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Fabric {@link PlatformImpl} backend: HUD, tooltip, screen, key mapping and
 * FairPlay channel registration.
 */
public final class FabricPlatform extends PlatformImpl {

    @Override
    public void registerRenderHooks() {
        // The HUD is its own element placed just before vanilla chat, so chat is drawn after it.
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("enzonicclient", "hud"),
                (graphics, delta) -> HudRenderer.renderAll(new CanvasImpl(graphics)));

        // The vanilla crosshair and effects render only when the hooks don't replace them.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, vanilla -> (graphics, delta) -> {
            // Hooks.crosshair returns true when it drew its own crosshair; only on false does the
            // wrapped vanilla element render.
            if (!Hooks.crosshair(new CanvasImpl(graphics))) {
                vanilla.extractRenderState(graphics, delta);
            }
        });
        HudElementRegistry.replaceElement(VanillaHudElements.MOB_EFFECTS, vanilla -> (graphics, delta) -> {
            if (!Hooks.hideVanillaEffects()) {
                vanilla.extractRenderState(graphics, delta);
            }
        });

        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> appendTooltips(stack, lines));

        // Screen listeners belong to one screen instance, so they are attached again on every
        // AFTER_INIT; a single screen can receive several of these listener sets.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof ChatScreen) {
                registerChatScreen(screen);
            }
            if (slotScreen(screen)) {
                ScreenEvents.afterExtract(screen).register((s, graphics, mouseX, mouseY, delta) ->
                        Hooks.containerRender(s, new CanvasImpl(graphics), mouseX, mouseY));
                // Returning false from allowMouseClick cancels the click, so a click the container
                // hook consumes never reaches the vanilla screen.
                ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> !Hooks.containerClick(s,
                        event.x(), event.y(), normalizeMouseButton(event.button())));
            }
            // This return skips only the badge listeners; the chat and container listeners above
            // are already attached.
            if (!AllavelBadge.appliesTo(screen)) {
                return;
            }
            ScreenEvents.afterExtract(screen).register((s, graphics, mouseX, mouseY, delta) ->
                    AllavelBadge.render(s, new CanvasImpl(graphics), mouseX, mouseY));
            ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> !AllavelBadge.click(s,
                    event.x(), event.y(), normalizeMouseButton(event.button())));
        });

        registerFairPlay();
    }

    @Override
    protected KeyMapping createMenuKey() {
        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("enzonicclient", "main"));
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.enzonicclient.menu", InputConstants.Type.KEYBOARD, 229, category));
    }

    @Override
    protected List<AbstractWidget> screenWidgets(Screen screen) {
        return Screens.getWidgets(screen);
    }

    /** Wires every feature callback onto a just-opened chat screen. */
    private static void registerChatScreen(Screen screen) {
        Hooks.chatScreenOpened();
        ScreenEvents.afterExtract(screen).register((s, graphics, mouseX, mouseY, delta) ->
                Hooks.chatScreenRender(new CanvasImpl(graphics), mouseX, mouseY));
        ScreenMouseEvents.allowMouseClick(screen).register((s, event) ->
                !Hooks.chatScreenClick(event.x(), event.y(), normalizeMouseButton(event.button())));
        // Keys are passed by name with a flag for modifier mask 0xC0 (either control); when
        // chatScreenKey returns true the key press is cancelled.
        ScreenKeyboardEvents.allowKeyPress(screen).register((s, event) ->
                !Hooks.chatScreenKey(
                        InputConstants.getKey(event).getName(), (event.modifiers() & 0xC0) != 0));
    }

    /** Registers every FairPlay channel as a clientbound play payload. */
    private static void registerFairPlay() {
        // Each channel string is parsed into an identifier and registered through FairPlayNet as a
        // raw-byte clientbound payload type.
        for (String channel : FairPlay.CHANNELS) {
            FairPlayNet.register(new CustomPacketPayload.Type<>(Identifier.tryParse(channel)));
        }
    }
}
