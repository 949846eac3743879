/*
 * Runs SortJob on a six-slot menu whose left clicks behave as the game's do: they swap the carried
 * stack with a slot, or merge equal items up to their maximum. The job is stepped one or more
 * clicks at a time. Tests change slots between steps to force a new plan, then check the end
 * state, the slot contents, that nothing is left carried and that the item total is unchanged. The
 * last test checks ButtonLayout placing buttons around the title and widgets.
 */
package com.allavel.client.core.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SortJobTest {
    /** Six slots that take left clicks as the game does. */
    static final class Slots implements SortJob.Menu {
        final ItemSnap[] s = new ItemSnap[6];
        ItemSnap cur;

        public ItemSnap get(int i) { return s[i]; }
        public ItemSnap[] get(int[] ix) {
            ItemSnap[] o = new ItemSnap[ix.length];
            for (int i = 0; i < ix.length; i++) o[i] = s[ix[i]];
            return o;
        }
        public ItemSnap cursor() { return cur; }
        public void leftClick(int i) {
            ItemSnap t = s[i];
            // With the same key, as many items as fit move into the slot and the cursor keeps the
            // rest. For example, carrying dirt 10 onto dirt 20 with max 64 moves min(10, 44) = 10,
            // leaving 30 in the slot and nothing carried. Otherwise the stacks swap, which also
            // covers picking up and putting down.
            if (cur != null && t != null && t.key.equals(cur.key)) {
                int n = Math.min(cur.count, t.max - t.count);
                s[i] = snap(t.name, t.count + n);
                cur = cur.count == n ? null : snap(t.name, cur.count - n);
            } else {
                s[i] = cur;
                cur = t;
            }
        }
    }

    /**
     * Every snapshot of one name shares its key, so stacks of equal names merge when clicked
     * together.
     */
    static ItemSnap snap(String name, int n) {
        return new ItemSnap("m:" + name, "m:" + name, n, 64, name, 0);
    }

    /**
     * Stone 5, dirt 10 and dirt 20 with gaps between them, 35 items in all. Sorting must merge the
     * two dirt stacks.
     */
    static Slots mixed() {
        Slots m = new Slots();
        m.s[0] = snap("stone", 5);
        m.s[1] = snap("dirt", 10);
        m.s[3] = snap("dirt", 20);
        return m;
    }

    static final int[] REGION = {0, 1, 2, 3, 4, 5};

    @Test
    void plansAgainWhenASlotChangesUnderIt() {
        Slots m = mixed();
        SortJob job = new SortJob(REGION, new int[0], SortOrder.NAME);
        // After one click an apple appears in an empty slot, so the plan no longer matches the
        // menu.
        job.step(m, 1);
        m.s[5] = snap("apple", 3);
        for (int i = 0; i < 20 && !job.done(); i++) job.step(m, 1);
        assertEquals(SortJob.End.SORTED, job.end());
        assertEquals(1, job.replans());
        // Sorted by name: apple first, then the dirt stacks merged to 30, then stone, leaving slot
        // 3 empty.
        assertEquals(List.of("apple3", "dirt30", "stone5"), List.of(
                m.s[0].name + m.s[0].count, m.s[1].name + m.s[1].count, m.s[2].name + m.s[2].count));
        assertNull(m.s[3]);
        assertNull(m.cur);
    }

    @Test
    void failsAfterTooManyReplans() {
        Slots m = mixed();
        SortJob job = new SortJob(REGION, new int[0], SortOrder.NAME);
        // A new apple count after every click keeps invalidating the plan until the job gives up.
        // It must still finish with nothing carried.
        for (int i = 0; i < 20 && !job.done(); i++) {
            job.step(m, 1);
            m.s[5] = snap("apple", i + 1);
        }
        assertEquals(SortJob.End.FAILED, job.end());
        assertNull(m.cur);
    }

    @Test
    void cancelPutsTheCarriedStackBackFirst() {
        Slots m = mixed();
        SortJob job = new SortJob(REGION, new int[0], SortOrder.NAME);
        // After one click the job holds a stack on the cursor.
        job.step(m, 1);
        assertTrue(job.carrying());
        assertNotNull(m.cur);
        // cancel only requests the end. The next step puts the carried stack back before the job
        // ends as cancelled, and all 35 items remain.
        job.cancel();
        assertFalse(job.done());
        job.step(m, 5);
        assertEquals(SortJob.End.CANCELLED, job.end());
        assertNull(m.cur);
        int total = 0;
        for (ItemSnap s : m.s) total += s == null ? 0 : s.count;
        assertEquals(35, total);
    }

    @Test
    void buttonsAvoidWidgetsAndGiveNullWhenNothingFits() {
        // Rectangles are x, y, width and height, as the checks on b[0] + b[2] show.
        int[] image = {100, 50, 176, 166};
        int[] title = {108, 56, 30, 9};
        int[] widget = {250, 52, 20, 12};
        ButtonLayout.Placement p = ButtonLayout.titleRow(3, image, title, List.of(widget), 427, 240);
        int[] b = p.bounds();
        // The group of three buttons sits between the title's right edge and the widget's left
        // edge.
        assertTrue(b[0] + b[2] < widget[0] && b[0] > title[0] + title[2]);
        // Button 2 is the last one, and its x plus 10 equals the group's right edge.
        assertEquals(p.button(2)[0] + 10, b[0] + b[2]);
        // The image spans x 100 to 276 and a title 150 wide ends at 258, leaving 18 px, which is
        // too little for three buttons, so there is no placement.
        assertNull(ButtonLayout.titleRow(3, image, new int[] {108, 56, 150, 9}, List.of(), 427, 240));
        // A widget covering the image's full width over row 120 leaves no room for a single
        // button.
        assertNull(ButtonLayout.single(image, 120, List.of(new int[] {100, 118, 176, 14}), 427, 240));
        // With a widget at x 260 on that row, the single button is placed wholly to its left.
        int[] one = ButtonLayout.single(image, 120, List.of(widget, new int[] {260, 118, 20, 14}), 427, 240).button(0);
        assertTrue(one[0] + one[2] < 260);
    }
}
