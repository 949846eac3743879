/*
 * A settings row backed by two callbacks: one supplies the text shown each time it is asked, and
 * the other receives the mouse button of a click.
 */
package com.allavel.client.core.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.function.IntConsumer;
import java.util.function.Supplier;

/** A menu row that shows a live value and acts on a click (0 left, 1 right); nothing is saved. */
public final class ControlSetting extends Setting {
    private final Supplier<String> value;
    private final IntConsumer click;

    public ControlSetting(String id, Supplier<String> value, IntConsumer click) {
        super(id);
        this.value = value;
        this.click = click;
    }

    public String value() {
        return value.get();
    }

    public void click(int button) {
        click.accept(button);
    }

    @Override
    public JsonElement save() {
        // Saves JSON null and ignores whatever load receives, so the row keeps no state of its own
        // in the settings file.
        return JsonNull.INSTANCE;
    }

    @Override
    public void load(JsonElement v) {
    }
}
