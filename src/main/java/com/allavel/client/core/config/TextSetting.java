/*
 * A free text setting saved as a JSON string.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class TextSetting extends Setting {
    private final String defaultValue;
    private String value;

    public TextSetting(String id, String defaultValue) {
        super(id);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String get() {
        return value;
    }

    public void set(String text) {
        value = text;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(value);
    }

    @Override
    public void load(JsonElement v) {
        // Any JSON primitive is read as text, so a saved number 5 loads as "5". Null, arrays and
        // objects restore the default.
        value = v != null && v.isJsonPrimitive() ? v.getAsString() : defaultValue;
    }
}
