/*
 * A yes or no setting saved as a JSON boolean.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class BoolSetting extends Setting {
    private final boolean defaultValue;
    private boolean value;

    public BoolSetting(String id, boolean defaultValue) {
        super(id);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public boolean on() {
        return value;
    }

    public void set(boolean on) {
        value = on;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(value);
    }

    @Override
    public void load(JsonElement v) {
        // Only a real JSON boolean is read. Null, the string "true", a number or an object
        // restores the default.
        value = v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : defaultValue;
    }
}
