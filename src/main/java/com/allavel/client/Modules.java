/*
 * Builds every module once as a public field, then keeps in a list only those whose required
 * feature the game supports. That list sets the order in which modules are ticked, shown in the
 * menu and saved. Every field is created even when its module is left out of the list. Code that
 * reaches a module by its field, such as the per-tick hit colour sync and every hook, still finds
 * an object there.
 */
package com.allavel.client;

import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.module.impl.ChatModule;
import com.allavel.client.module.impl.ContainerButtonsModule;
import com.allavel.client.module.impl.CrosshairModule;
import com.allavel.client.module.impl.EffectsModule;
import com.allavel.client.module.impl.HitColorModule;
import com.allavel.client.module.impl.InventoryTweaksModule;
import com.allavel.client.module.impl.ItemTooltipsModule;
import com.allavel.client.module.impl.MusicModule;
import com.allavel.client.module.impl.OutlineModule;
import com.allavel.client.module.impl.SoundRadarModule;
import com.allavel.client.module.impl.TabPingModule;
import com.allavel.client.module.impl.ToolAlertModule;
import com.allavel.client.module.impl.TweaksModule;
import com.allavel.client.platform.Game;

import java.util.ArrayList;
import java.util.List;

/** Every module of the client, by name. */
public final class Modules {
    public final ContainerButtonsModule containers = new ContainerButtonsModule();
    public final ItemTooltipsModule itemTooltips = new ItemTooltipsModule();
    public final MusicModule music = new MusicModule();
    /**
     * An anonymous Module with an empty body, so it has only the base class behaviour.
     */
    public final Module food = new Module("food", Category.HUD, "food", true, null) { };
    public final CrosshairModule crosshair = new CrosshairModule();
    public final EffectsModule effects = new EffectsModule();
    public final SoundRadarModule soundRadar = new SoundRadarModule();
    public final TweaksModule tweaks = new TweaksModule();
    public final OutlineModule outline = new OutlineModule();
    public final HitColorModule hitColor = new HitColorModule();
    public final TabPingModule tabPing = new TabPingModule();
    public final ChatModule chat = new ChatModule();
    public final ToolAlertModule toolAlert = new ToolAlertModule();
    public final InventoryTweaksModule inventoryTweaks = new InventoryTweaksModule();

    private final List<Module> all = new ArrayList<>();

    /** Modules whose feature the game does not support are left out of the list. */
    Modules(Game game) {
        // List.of fixes the order of this loop, and with it the order of all().
        for (Module m : List.of(containers, itemTooltips, music, food, crosshair, effects, soundRadar, tweaks,
                outline, hitColor, tabPing, chat, toolAlert, inventoryTweaks)) {
            // A module with no feature is always kept.
            if (m.feature() == null || game.supports(m.feature())) all.add(m);
        }
    }

    /** Ticked, listed in the menu and saved, in this order. */
    public List<Module> all() {
        // The same list instance is returned on every call.
        return all;
    }
}
