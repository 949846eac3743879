/*
 * Base of every module setting: a fixed id plus a save and load pair that turns the value into
 * JSON and back.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;

/** One saved value of a module; an unknown saved value falls back to the default. */
public abstract class Setting {
    public final String id;

    protected Setting(String id) {
        this.id = id;
    }

    public abstract JsonElement save();

    /** Reads a saved value; anything it cannot use restores the default. */
    public abstract void load(JsonElement value);
}
