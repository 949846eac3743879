/*
 * Implements drag gestures on container screens as a small state machine driven by the press, drag
 * and release mouse callbacks. press picks a mode from the button, the carried stack and Shift,
 * and keeps the screen and its slot view. drag acts only for that same screen and button, and
 * stops if the view has closed. release ends the gesture. done holds the slots already handled in
 * this gesture, so each slot is touched at most once.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.container.ItemSnap;
import com.allavel.client.input.Keys;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.TweakView;

import java.util.HashSet;
import java.util.Set;

/**
 * Mouse drags on container screens: a right drag with a carried stack places one item in each
 * slot passed over; a shift + left drag quick-moves each slot passed over once.
 */
public final class InventoryTweaksModule extends Module {
    private static final int NONE = 0, SPREAD = 1, MOVE = 2;

    private int mode = NONE;
    private Object screen;
    private TweakView view;
    private int start;
    /** Set once the drag leaves the pressed slot; until then vanilla handles a plain click. */
    private boolean dragging;
    private final Set<Integer> done = new HashSet<>();

    public InventoryTweaksModule() {
        super("inventoryTweaks", Category.GAMEPLAY, "inventorytweaks", true, null);
    }

    public void press(Object screen, double x, double y, int button) {
        mode = NONE;
        done.clear();
        dragging = false;
        if (!enabled()) return;
        TweakView v = AllavelClient.platform().tweakView(screen);
        // A missing view or a press outside every slot gives -1, and the mode stays NONE.
        start = v == null ? -1 : v.slotAt(x, y);
        if (start < 0) return;
        // A right button with a stack on the cursor starts a spread; a left button with an empty
        // cursor and Shift held starts a move.
        if (button == 1 && v.cursor() != null) {
            mode = SPREAD;
        } else if (button == 0 && v.cursor() == null && Keys.isShiftDown()) {
            // Vanilla quick-moves the pressed slot itself.
            mode = MOVE;
            done.add(start);
        } else {
            return;
        }
        this.screen = screen;
        view = v;
    }

    public void drag(Object screen, double x, double y, int button) {
        // Screens are compared by identity, so events from any other screen object are ignored.
        if (mode == NONE || screen != this.screen || button != (mode == SPREAD ? 1 : 0)) return;
        if (!view.stillOpen()) {
            mode = NONE;
            return;
        }
        int slot = view.slotAt(x, y);
        if (slot < 0) return;
        if (mode == MOVE) {
            // done.add runs first, so an empty or refused slot is never retried during this drag.
            if (done.add(slot) && view.item(slot) != null && !view.output(slot) && view.mayPickup(slot)) {
                view.quickMove(slot);
            }
            return;
        }
        // While the drag is still inside the pressed slot, the plain right click is left to
        // vanilla.
        if (slot == start && !dragging) return;
        // Vanilla would spread the stack itself on release: stop it and place one per slot here.
        view.stopVanillaRightDrag();
        if (!dragging) {
            dragging = true;
            // The pressed slot gets its item when the drag first leaves it, before the slot now
            // under the pointer.
            place(start);
        }
        place(slot);
    }

    private void place(int slot) {
        // A slot already visited is skipped, even if it could take more.
        if (!done.add(slot)) return;
        ItemSnap carried = view.cursor();
        ItemSnap there = view.item(slot);
        if (carried == null || view.output(slot) || !view.accepts(slot, -1)) return;
        // A different item would be swapped, a full slot takes nothing.
        if (there != null && (!there.key.equals(carried.key) || view.view(slot).count >= view.limit(slot, -1))) return;
        // Clicks with button 1, the right button, which puts one item from the cursor into the
        // slot.
        view.click(slot, 1);
    }

    public void release(int button) {
        // Only the button that started the gesture ends it.
        if (mode != NONE && button == (mode == SPREAD ? 1 : 0)) {
            mode = NONE;
            screen = null;
            view = null;
        }
    }
}
