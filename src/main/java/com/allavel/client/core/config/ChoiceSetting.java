/*
 * A setting that holds one string out of a fixed list; cycle steps through the list and the choice
 * is saved as that string.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

public final class ChoiceSetting extends Setting {
    private final String defaultValue;
    private final List<String> choices;
    private String value;

    public ChoiceSetting(String id, String defaultValue, String... choices) {
        super(id);
        this.defaultValue = defaultValue;
        this.choices = Arrays.asList(choices);
        this.value = defaultValue;
    }

    public String get() {
        return value;
    }

    public List<String> choices() {
        return choices;
    }

    /** Steps to the next choice, or back with a negative step, wrapping around. */
    public void cycle(int step) {
        int n = choices.size();
        // Adding n before the second modulo keeps negative steps in range. With three choices and
        // the first selected, a step of -1 gives (-1 % 3 + 3) % 3 = 2, the last choice.
        value = choices.get(((choices.indexOf(value) + step) % n + n) % n);
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(value);
    }

    @Override
    public void load(JsonElement v) {
        String s = v != null && v.isJsonPrimitive() ? v.getAsString() : null;
        // A saved value that is not a primitive, or not one of the choices, restores the default.
        value = choices.contains(s) ? s : defaultValue;
    }
}
