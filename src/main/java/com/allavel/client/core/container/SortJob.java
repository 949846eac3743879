/*
 * Sorts a menu region by left clicks on positions of one array that holds the region slots
 * followed by the spare slots. The plan is made on a copy of the expected state by simulating each
 * click the way the game applies it. Each step sends up to a budget of those clicks and updates
 * the expected state the same way. It plans again from the real state whenever the menu or cursor
 * differs. cancel, or too many replans, first put a carried stack down and then end the job.
 */
package com.allavel.client.core.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts a region of a menu with left clicks only: first partial stacks of one key are merged, then the
 * stacks are put in the order's sequence by swapping through the cursor. Spare slots are room for a
 * stack that has to be put down. The job keeps the state it expects and plans again when the menu differs.
 */
public final class SortJob {
    public enum End { SORTED, CANCELLED, FAILED }

    /** The menu the job clicks on. */
    public interface Menu {
        ItemSnap get(int slot);

        ItemSnap[] get(int[] slots);

        ItemSnap cursor();

        void leftClick(int slot);
    }

    private static final int MAX_REPLANS = 5;

    private final int[] slots;
    private final int regionSize;
    private final SortOrder order;
    /** The expected slots (region, then spare) and cursor. */
    private ItemSnap[] model;
    private ItemSnap cursor;
    private List<Integer> plan;
    private int next;
    private int clicks;
    private int replans;
    /** Set once the job is winding down: the carried stack is put back, then it ends so. */
    private End stopping;
    private End end;

    public SortJob(int[] region, int[] spare, SortOrder order) {
        slots = new int[region.length + spare.length];
        System.arraycopy(region, 0, slots, 0, region.length);
        System.arraycopy(spare, 0, slots, region.length, spare.length);
        regionSize = region.length;
        this.order = order;
    }

    public void step(Menu menu, int budget) {
        if (end != null) return;
        // The real menu is read on every step, so any change made outside the job is noticed
        // before the next click.
        ItemSnap[] seen = menu.get(slots);
        ItemSnap cur = menu.cursor();
        if (plan == null || !same(cur, cursor) || !same(seen, model)) {
            // Only replans after the first plan count. The sixth mismatch pushes replans to 6, and
            // from then on the plan only puts down what is carried and the job ends FAILED.
            if (plan != null && ++replans > MAX_REPLANS && stopping == null) stopping = End.FAILED;
            model = seen;
            cursor = cur;
            replan();
        }
        for (int n = 0; n < budget && plan != null && next < plan.size(); n++) {
            int i = plan.get(next++);
            menu.leftClick(slots[i]);
            // The expected cursor and model follow each click, so the next step can compare them
            // with the menu.
            cursor = click(model, cursor, i);
            clicks++;
        }
        // No plan means a carried stack had nowhere to go, which ends the job at once, stopping or
        // not.
        if (plan == null) end = End.FAILED;
        else if (next >= plan.size()) end = stopping != null ? stopping : End.SORTED;
    }

    /** Ends the job once a carried stack is back in a slot. */
    public void cancel() {
        if (end != null || stopping != null) return;
        stopping = End.CANCELLED;
        // With nothing carried, including before the first step, the job ends at once. Otherwise
        // the new plan is made while stopping is set, so it holds only the clicks that put the
        // cursor down.
        if (cursor == null) end = End.CANCELLED;
        else replan();
    }

    public boolean carrying() {
        return cursor != null;
    }

    public int clicks() {
        return clicks;
    }

    public int replans() {
        return replans;
    }

    public float progress() {
        if (end != null) return 1f;
        int total = clicks + remainingEstimate();
        // Example: 30 clicks sent and 10 planned left give 0.75. A replan that makes a longer plan
        // lowers the value again.
        return total == 0 ? 0f : (float) clicks / total;
    }

    public int remainingEstimate() {
        return plan == null ? 0 : plan.size() - next;
    }

    public boolean done() {
        return end != null;
    }

    public End end() {
        return end;
    }

    private void replan() {
        plan = plan(model.clone(), cursor);
        next = 0;
    }

    /** The clicks from this state to the end; null when a carried stack has nowhere to go. */
    private List<Integer> plan(ItemSnap[] a, ItemSnap cur) {
        List<Integer> out = new ArrayList<>();
        // A carried stack is put down first, which leaves the cursor empty for the phases below.
        while (cur != null) {
            int i = room(a, cur);
            if (i < 0) return null;
            cur = add(out, a, cur, i);
        }
        if (stopping != null) return out;

        // Merge: the last partial stack of a key goes onto the first until one partial is left.
        for (boolean merged = true; merged; ) {
            merged = false;
            for (int b = regionSize - 1; b >= 0 && !merged; b--) {
                for (int f = 0; f < b && !merged; f++) {
                    // Example with stacks of 64: f holds 40 and b holds 50. b is picked up, f
                    // fills to 64, and the 26 left go back to b, which may later merge with an
                    // earlier partial. Each merge fills f or empties b, so the loop ends.
                    if (partial(a[b]) && partial(a[f]) && a[f].key.equals(a[b].key)) {
                        cur = add(out, a, cur, b);
                        cur = add(out, a, cur, f);
                        if (cur != null) cur = add(out, a, cur, b);
                        merged = true;
                    }
                }
            }
        }

        // The key each region slot should hold: keys in the order's sequence, each once per stack.
        Map<String, Integer> totals = new HashMap<>();
        Map<String, Integer> stacks = new HashMap<>();
        Map<String, ItemSnap> first = new LinkedHashMap<>();
        for (int i = 0; i < regionSize; i++) {
            if (a[i] == null) continue;
            totals.merge(a[i].key, a[i].count, Integer::sum);
            stacks.merge(a[i].key, 1, Integer::sum);
            // first keeps one snapshot per key in region order, and List.sort is stable, so keys
            // the comparator ties stay in that order.
            first.putIfAbsent(a[i].key, a[i]);
        }
        List<ItemSnap> kinds = new ArrayList<>(first.values());
        kinds.sort(order.comparator(totals));
        String[] target = new String[regionSize];
        int k = 0;
        // Example: a region of 5 holds two stacks of A and one of B. An order that puts B first
        // gives B, A, A, empty, empty.
        for (ItemSnap s : kinds)
            for (int n = stacks.get(s.key); n > 0; n--) target[k++] = s.key;

        // Pick up a misplaced stack, then swap it into a slot that wants its key until the cursor is empty.
        while (true) {
            int i = -1;
            for (int j = 0; j < regionSize && i < 0; j++) {
                boolean placed = a[j] == null ? target[j] == null : a[j].key.equals(target[j]);
                // With an empty cursor, the first misplaced stack is picked up. While carrying,
                // the first misplaced slot that wants the carried key is clicked, which places the
                // stack and picks up whatever was there.
                if (!placed && (cur == null ? a[j] != null : cur.key.equals(target[j]))) i = j;
            }
            if (i < 0) break;
            cur = add(out, a, cur, i);
        }
        // A partial stack ahead of a full one of its key trades places with the last full one.
        for (int j = 0; j < regionSize; j++) {
            if (!partial(a[j])) continue;
            int last = j;
            while (last + 1 < regionSize && a[last + 1] != null && a[last + 1].key.equals(a[j].key)) last++;
            if (last > j) {
                // Example with stacks of 64: a run holds 10 then 64. The full stack is picked up
                // and fills the 10 to 64, and the 10 left go into the emptied last slot.
                cur = add(out, a, cur, last);
                cur = add(out, a, cur, j);
                add(out, a, cur, last);
            }
        }
        return out;
    }

    private static boolean partial(ItemSnap s) {
        return s != null && s.count < s.max;
    }

    private static ItemSnap add(List<Integer> out, ItemSnap[] a, ItemSnap cur, int i) {
        out.add(i);
        return click(a, cur, i);
    }

    /** A slot for a carried stack: one of its key with room, else an empty one; the region first. */
    private int room(ItemSnap[] a, ItemSnap cur) {
        for (int pass = 0; pass < 4; pass++) {
            boolean spare = pass >= 2;
            for (int i = spare ? regionSize : 0; i < (spare ? a.length : regionSize); i++) {
                // The passes run in this order: region partial of the same key, region empty,
                // spare partial, spare empty.
                if (pass % 2 == 0 ? partial(a[i]) && a[i].key.equals(cur.key) : a[i] == null) return i;
            }
        }
        return -1;
    }

    /** A left click on slot i as the game applies it; returns the new cursor. */
    private static ItemSnap click(ItemSnap[] a, ItemSnap cur, int i) {
        ItemSnap s = a[i];
        // An empty cursor picks the stack up, an empty slot takes the carried one, and a different
        // key swaps the two.
        if (cur == null || s == null) {
            a[i] = cur;
            return s;
        }
        if (!s.key.equals(cur.key)) {
            a[i] = cur;
            return s;
        }
        // With the same key, as much as fits moves in: a slot of 60 of 64 and a cursor of 10 leave
        // the slot at 64 and the cursor at 6.
        int n = Math.min(cur.count, s.max - s.count);
        a[i] = withCount(s, s.count + n);
        return withCount(cur, cur.count - n);
    }

    private static ItemSnap withCount(ItemSnap s, int n) {
        return n == 0 ? null : new ItemSnap(s.type, s.key, n, s.max, s.name, s.category);
    }

    private static boolean same(ItemSnap a, ItemSnap b) {
        return a == null ? b == null : b != null && a.key.equals(b.key) && a.count == b.count;
    }

    private static boolean same(ItemSnap[] a, ItemSnap[] b) {
        for (int i = 0; i < a.length; i++) if (!same(a[i], b[i])) return false;
        return true;
    }
}
