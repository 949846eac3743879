/*
 * Provides chat screen hooks: the history limit, keeping history over a disconnect, a draft saved
 * on Escape and offered back on the next open, and clipboard handling. The draft flow spans
 * several calls in order. key saves the draft on Escape, screenOpened decides whether the new
 * screen offers it, render draws the button and stores its bounds, and click tests against those
 * bounds. Enter drops the draft.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.ui.Draw;
import com.allavel.client.ui.T;
import com.allavel.client.ui.Toast;

/**
 * Chat: keeps the history over a disconnect, raises the history cap, keeps an unsent line as a
 * draft, ignores blank copies and confirms real ones.
 */
public final class ChatModule extends Module {
    private final BoolSetting keep;
    private final ChoiceSetting history;

    /** The text left unsent by Escape, until Enter sends a line. */
    private String draft;
    /** Whether this chat screen offers the draft; set when it opens with an empty input. */
    private boolean offer;
    /** The restore button as last drawn: x1, y1, x2, y2. */
    private int[] button;

    public ChatModule() {
        super("chat", Category.CHAT, "chat", true, null);
        keep = setting(new BoolSetting("keepOnDisconnect", true));
        // The choices are strings that limit parses, with 100 as the default.
        history = setting(new ChoiceSetting("history", "100", "100", "500", "1000"));
    }

    public boolean keepOnDisconnect() {
        return enabled() && keep.on();
    }

    public int limit(int original) {
        // Every choice is a decimal string, so parsing yields 100, 500 or 1000.
        return enabled() ? Integer.parseInt(history.get()) : original;
    }

    public void screenOpened() {
        String input = AllavelClient.platform().chatInput();
        // The draft is offered only when the screen opens with empty input, so prefilled text is
        // never replaced.
        offer = enabled() && draft != null && (input == null || input.isEmpty());
        button = null;
    }

    /** Draws the restore button above the input while the input is still empty. */
    public void render(Canvas c, int mouseX, int mouseY) {
        // Cleared first, so a frame that skips drawing leaves no stale hit area for click.
        button = null;
        String input = AllavelClient.platform().chatInput();
        if (!offer || draft == null || input == null || !input.isEmpty()) return;
        String label = T.tr("enzonicclient.chat.restore_draft");
        // Pinned to the bottom left, 28 px above the screen's bottom edge, 12 px tall and padded 4
        // px on each side of the label.
        int x = 2, y = c.height() - 28, w = Draw.textWidth(label) + 8;
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 12;
        c.fill(x, y, x + w, y + 12, hover ? 0xC0505050 : 0xC0202020);
        c.text(label, x + 4, y + 2, 0xFFFFFFFF, true);
        button = new int[] {x, y, x + w, y + 12};
    }

    /** A left click on the restore button puts the draft into the input; true consumes it. */
    public boolean click(double x, double y, int button) {
        int[] b = this.button;
        // Only button 0 inside the half-open box x1 ≤ x < x2, y1 ≤ y < y2 hits. The parameter
        // shadows the field, so the bounds are read through this.button.
        if (button != 0 || b == null || x < b[0] || x >= b[2] || y < b[1] || y >= b[3]) return false;
        AllavelClient.platform().setChatInput(draft);
        // The draft stays stored but is not offered again on this screen.
        offer = false;
        this.button = null;
        return true;
    }

    /** Escape keeps typed text as the draft; Enter clears it. The key always reaches the screen. */
    public boolean key(String keyName, boolean ctrl) {
        if (!enabled()) return false;
        if (keyName.equals("key.keyboard.escape")) {
            String input = AllavelClient.platform().chatInput();
            // Blank input leaves an earlier draft in place.
            if (input != null && !input.isBlank()) draft = input;
        } else if (keyName.equals("key.keyboard.enter") || keyName.equals("key.keyboard.keypad.enter")) {
            draft = null;
            offer = false;
        }
        // Never consumes the key, so the screen still closes or sends.
        return false;
    }

    /** A blank copy is swallowed, so the clipboard keeps what it held. */
    public boolean swallowClipboard(String text) {
        // Null counts as blank.
        return enabled() && (text == null || text.isBlank());
    }

    public void clipboardSet() {
        if (enabled()) Toast.show(T.tr("enzonicclient.chat.copied"), 1500);
    }
}
