/*
 * Holds one key binding as a vanilla key name and saves it as that string.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A key bound by its vanilla name, e.g. {@code key.keyboard.k}; unbound is {@code key.keyboard.unknown}. */
public final class KeySetting extends Setting {
    public static final String UNBOUND = "key.keyboard.unknown";
    private final String defaultKey;
    private String key;

    public KeySetting(String id, String defaultKey) {
        super(id);
        this.defaultKey = defaultKey;
        this.key = defaultKey;
    }

    /** The bound vanilla key name. */
    public String name() {
        return key;
    }

    public void bind(String keyName) {
        // bind stores any name unchecked; only load checks the prefix.
        key = keyName;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(key);
    }

    @Override
    public void load(JsonElement v) {
        String s = v != null && v.isJsonPrimitive() ? v.getAsString() : null;
        // Accepts only names with the keyboard or mouse prefix. Anything else, including a missing
        // entry, restores the default key.
        key = s != null && (s.startsWith("key.keyboard.") || s.startsWith("key.mouse.")) ? s : defaultKey;
    }
}
