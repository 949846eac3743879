/*
 * Shows every module and its settings as one flat list of rows, built once at construction and
 * scrolled by offset in fixed-height rows under a title. A click finds its row through rowAt() and
 * acts by setting type. There are two modal states: binding waits for the next key for a
 * KeySetting, and focus with edit sends typed keys and characters into a TextSetting. Each edit is
 * written to its setting at once, and removed() saves everything when the screen goes away. Escape
 * ends a mode first, and only with no mode active does it return to the parent screen.
 */
package com.allavel.client.ui;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.core.config.ControlSetting;
import com.allavel.client.core.config.KeySetting;
import com.allavel.client.core.config.Setting;
import com.allavel.client.core.config.TextSetting;
import com.allavel.client.core.fairplay.FairPlay;
import com.allavel.client.core.text.TextEdit;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.KeyInput;
import com.allavel.client.platform.Platform;
import com.allavel.client.platform.UiRoot;

import java.util.ArrayList;
import java.util.List;

/** The client menu: one scrolling list, each module with its on/off switch and its settings below it. */
public final class ClientMenu implements UiRoot {

    /**
     * ROW is the row height in pixels, and TOP is the y of the first row below the title.
     */
    private static final int ROW = 12;
    private static final int TOP = 22;
    private static final String ESCAPE = "key.keyboard.escape";

    /** A module row ({@code setting} null) or one of its settings. */
    private record Row(Module module, Setting setting) {
    }

    /**
     * The screen that was showing when the menu opened; Escape returns to it.
     */
    private final Object parent;
    private final List<Row> rows = new ArrayList<>();
    private int width;
    private int height;
    /**
     * Index of the first visible row, kept by scrollBy between 0 and rows minus visible.
     */
    private int offset;
    /**
     * The key setting waiting for a key press, or null.
     */
    private KeySetting binding;
    /**
     * The text setting being edited, or null; edit belongs to it and is only read while focus is
     * set.
     */
    private TextSetting focus;
    private TextEdit edit;

    private ClientMenu(Object parent) {
        this.parent = parent;
        // Rows follow module order and then each module's settings order, and the list stays fixed
        // for this menu's lifetime.
        for (Module m : AllavelClient.modules().all()) {
            rows.add(new Row(m, null));
            for (Setting s : m.settings()) rows.add(new Row(m, s));
        }
    }

    /** Opens the menu over the current screen, which comes back when the menu closes. */
    public static void open() {
        Platform p = AllavelClient.platform();
        // The current screen becomes parent, so leaving the menu restores it.
        p.setScreen(p.wrap(new ClientMenu(p.currentScreen())));
    }

    @Override
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        // Re-clamps offset for the new size, since a larger window lowers the highest allowed
        // offset.
        scrollBy(0);
    }

    private int panelWidth() {
        // At most 300 pixels, otherwise 10 pixels short of each side; for example, width 250 gives
        // 230.
        return Math.min(300, width - 20);
    }

    private int left() {
        return (width - panelWidth()) / 2;
    }

    private int visible() {
        // Counts the rows that fit between TOP and a 6-pixel bottom margin, at least one; for
        // example, height 240 gives (240 - 22 - 6) / 12 = 17.
        return Math.max(1, (height - TOP - 6) / ROW);
    }

    private void scrollBy(int n) {
        // The upper bound keeps the last page full; when the list fits, rows minus visible is
        // negative and max pins offset at 0. With 40 rows and 17 visible, offset runs from 0 to
        // 23.
        offset = Math.max(0, Math.min(offset + n, rows.size() - visible()));
    }

    private Row rowAt(double x, double y) {
        // floor keeps points just above TOP from truncating to row 0, and y < TOP rejects them
        // anyway before get() is reached.
        int i = (int) Math.floor((y - TOP) / ROW);
        // Null outside the panel, above the rows, below the last visible row, or past the end of
        // the list.
        if (x < left() || x >= left() + panelWidth() || y < TOP || i >= visible() || offset + i >= rows.size()) {
            return null;
        }
        return rows.get(offset + i);
    }

    @Override
    public void render(Canvas c, int mouseX, int mouseY, float partialTick) {
        int x0 = left();
        int w = panelWidth();
        // Dims the whole screen, then draws the panel with 4-pixel margins at top and bottom.
        c.fill(0, 0, width, height, 0x90000000);
        c.fill(x0, 4, x0 + w, height - 4, 0xE0101418);
        c.text("Allavel Client", x0 + 6, 9, 0xFFFFFFFF, true);
        // The hover row is matched by identity, so exactly one row at most is highlighted.
        Row hover = rowAt(mouseX, mouseY);
        for (int i = 0; i < visible() && offset + i < rows.size(); i++) {
            Row r = rows.get(offset + i);
            int y = TOP + i * ROW;
            if (r == hover) c.fill(x0, y, x0 + w, y + ROW, 0x30FFFFFF);
            String id = r.module.id();
            int color;
            String value;
            if (r.setting == null) {
                // A module row gets a one-pixel line along its top, separating it from the
                // previous module's settings.
                c.fill(x0, y, x0 + w, y + 1, 0x40FFFFFF);
                c.text(T.tr("enzonicclient.module." + id), x0 + 6, y + 2, 0xFFFFFFFF, true);
                // A forbidden module shows that state instead of on or off; otherwise the shown
                // state comes from switchedOn().
                boolean forbidden = FairPlay.forbidden(id);
                value = T.tr(forbidden ? "enzonicclient.menu.forbidden"
                        : r.module.switchedOn() ? "enzonicclient.menu.on" : "enzonicclient.menu.off");
                color = forbidden ? 0xFFEF4444 : r.module.switchedOn() ? 0xFF22C55E : 0xFF9CA3AF;
            } else {
                // Setting labels are indented 10 pixels more than module names.
                c.text(T.tr("enzonicclient.setting." + id + "." + r.setting.id), x0 + 16, y + 2, 0xFFC8C8C8, true);
                value = value(r.setting);
                // The setting being bound or edited is highlighted.
                color = r.setting == focus || r.setting == binding ? 0xFFFACC15 : 0xFFE5E7EB;
            }
            // Values are right-aligned 6 pixels inside the panel's right edge.
            c.text(value, x0 + w - 6 - Draw.textWidth(value), y + 2, color, true);
        }
        // A scrollbar appears only when rows overflow; its length is proportional to the visible
        // share, with a minimum of 8 pixels.
        if (rows.size() > visible()) {
            int track = visible() * ROW;
            int bar = Math.max(8, track * visible() / rows.size());
            // For example, 40 rows with 17 visible give a track of 204 and a bar of 204 * 17 / 40
            // = 86, and offset 23 puts the bar at TOP + 118, flush with the track's end.
            int by = TOP + (track - bar) * offset / (rows.size() - visible());
            c.fill(x0 + w - 3, by, x0 + w - 1, by + bar, 0x80FFFFFF);
        }
    }

    private String value(Setting s) {
        // Each setting type renders its own form; any type not matched above reaches the cast as a
        // TextSetting, so a new type needs its own branch first.
        if (s instanceof BoolSetting b) return T.tr(b.on() ? "enzonicclient.menu.on" : "enzonicclient.menu.off");
        if (s instanceof ChoiceSetting ch) return T.option(ch.get());
        if (s instanceof KeySetting k) {
            return k == binding ? T.tr("enzonicclient.menu.press_key")
                    : AllavelClient.platform().keyDisplayName(k.name());
        }
        if (s instanceof ControlSetting c) return c.value();
        TextSetting t = (TextSetting) s;
        // While focused, a | marks the caret, so "abc" with caret 1 shows "a|bc".
        String text = t == focus ? edit.text().substring(0, edit.caret()) + "|" + edit.text().substring(edit.caret())
                : t.get();
        // Long text keeps its end in view.
        while (text.length() > 1 && Draw.textWidth(text) > panelWidth() / 2) text = text.substring(1);
        return text;
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Any click ends key binding and text editing.
        binding = null;
        // Clicking a text row sets focus again below, so clicking the focused field restarts the
        // edit from the stored text.
        focus = null;
        Row r = rowAt(x, y);
        // Middle and other buttons are ignored; a click outside the rows returns false but still
        // ends binding and editing.
        if (r == null || button > 1) return false;
        if (r.setting instanceof ChoiceSetting ch) {
            // Choices cycle both ways: left moves forward and right moves back.
            ch.cycle(button == 1 ? -1 : 1);
        } else if (r.setting instanceof ControlSetting c) {
            // Control settings get the raw button and decide for themselves what left and right
            // do.
            c.click(button);
        } else if (button == 0) {
            if (r.setting == null) {
                // Forbidden modules cannot be switched from here; the toggle reads switchedOn(),
                // matching what is drawn.
                if (!FairPlay.forbidden(r.module.id())) r.module.setEnabled(!r.module.switchedOn());
            } else if (r.setting instanceof BoolSetting b) {
                b.set(!b.on());
            } else if (r.setting instanceof KeySetting k) {
                // The next key press completes the binding in keyPressed().
                binding = k;
            } else if (r.setting instanceof TextSetting t) {
                focus = t;
                edit = new TextEdit(t.get());
            }
        }
        // Any click on a row is consumed, even when nothing changes, such as a right click on a
        // module row.
        return true;
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollY) {
        // Each wheel event moves three rows regardless of its size; positive scrollY moves toward
        // the top.
        scrollBy(-(int) Math.signum(scrollY) * 3);
        return true;
    }

    @Override
    public boolean keyPressed(KeyInput key) {
        if (binding != null) {
            // Escape clears the binding instead of binding Escape itself, and either way binding
            // ends.
            binding.bind(key.keyName.equals(ESCAPE) ? KeySetting.UNBOUND : key.keyName);
            binding = null;
        } else if (focus != null) {
            // Escape and Enter both end editing; each keystroke has already written the text back.
            if (key.keyName.equals(ESCAPE) || key.keyName.equals("key.keyboard.enter")) {
                focus = null;
            } else if (edit.key(key.keyName, key.ctrl, AllavelClient.platform().clipboard())) {
                focus.set(edit.text());
            }
        } else if (key.keyName.equals(ESCAPE)) {
            // Reached only with no binding or focus active, so Escape inside a mode never closes
            // the menu.
            AllavelClient.platform().setScreen(parent);
        } else {
            // Other keys with no mode active are left to the hosting screen.
            return false;
        }
        return true;
    }

    @Override
    public boolean charTyped(int codepoint) {
        if (focus == null) return false;
        // Character.toString(int) yields the whole code point, so a character outside the basic
        // plane arrives as two chars.
        edit.insert(Character.toString(codepoint));
        focus.set(edit.text());
        return true;
    }

    /** Leaving the menu saves the settings. */
    @Override
    public void removed() {
        AllavelClient.saveSettings();
    }
}
