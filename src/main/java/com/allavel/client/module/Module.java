/*
 * Base class for every switchable client feature. Subclasses register settings during construction
 * through setting, and may override tick and shutdown. Two on-states are kept apart: switchedOn
 * reports the stored player choice, while enabled also checks FairPlay on each call. A server ban
 * therefore turns a module off without losing the choice. The category and icon arguments are
 * accepted but not kept here.
 */
package com.allavel.client.module;

import com.allavel.client.core.config.Setting;
import com.allavel.client.core.fairplay.FairPlay;
import com.allavel.client.platform.Feature;
import com.allavel.client.platform.Game;

import java.util.ArrayList;
import java.util.List;

/** A switchable part of the client with its settings. */
public abstract class Module {
    private final String id;
    private final boolean enabledByDefault;
    private final Feature feature;
    private final List<Setting> settings = new ArrayList<>();
    private boolean enabled;

    /** {@code icon} names the menu icon; {@code feature} is the platform feature needed, or null. */
    protected Module(String id, Category category, String icon, boolean enabledByDefault, Feature feature) {
        this.id = id;
        this.enabledByDefault = enabledByDefault;
        this.feature = feature;
        this.enabled = enabledByDefault;
    }

    /**
     * Returns its argument, so a subclass can assign and register in one expression; settings keep
     * registration order.
     */
    protected <S extends Setting> S setting(S setting) {
        settings.add(setting);
        return setting;
    }

    public String id() {
        return id;
    }

    public Feature feature() {
        return feature;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Setting> settings() {
        return settings;
    }

    public boolean enabledByDefault() {
        return enabledByDefault;
    }

    /** The player's on/off choice, whatever FairPlay allows. */
    public boolean switchedOn() {
        return enabled;
    }

    /** Off while FairPlay forbids the module on this server. */
    public boolean enabled() {
        return enabled && !FairPlay.forbidden(id);
    }

    public void setEnabled(boolean on) {
        enabled = on;
    }

    public void tick(Game game) {
    }

    public void shutdown() {
    }
}
