package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.BoolSetting;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.core.config.KeySetting;
import com.allavel.client.core.container.ButtonLayout;
import com.allavel.client.core.container.ItemSnap;
import com.allavel.client.core.container.Matching;
import com.allavel.client.core.container.QuickMovePlan;
import com.allavel.client.core.container.SortJob;
import com.allavel.client.core.container.SortOrder;
import com.allavel.client.core.util.Colors;
import com.allavel.client.input.Keys;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Canvas;
import com.allavel.client.platform.ContainerView;
import com.allavel.client.platform.Game;
import com.allavel.client.ui.Draw;
import com.allavel.client.ui.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Container quality of life. Pressing a bound key while a container screen is
 * open, or clicking one of the buttons drawn on the screen, runs one action:
 *
 * <ul>
 *
 * <li><b>Take matching</b> moves container stacks of item types the inventory
 *     already holds; <b>store matching</b> moves inventory stacks of item types
 *     the container already holds (Shift is passed on to the planner).
 *
 * <li><b>Take all</b> / <b>store all</b> quick-move every stack one way.
 *
 * <li><b>Sort</b> reorders the container with real clicks, using the main
 *     inventory slots as spare room.
 *
 * <li><b>Sort inventory</b> sorts the 27 main inventory slots; it is the only
 *     action offered on the player's own inventory screen.
 *
 * </ul>
 *
 * One job runs at a time: starting a sort drops any pending quick move, and no
 * action starts while a sort is running.
 */
public final class ContainerButtonsModule extends Module {

    public enum Action {
        SORT("sort"), TAKE_MATCHING("take_matching"), STORE_MATCHING("store_matching"),
        TAKE_ALL("take_all"), STORE_ALL("store_all"), SORT_INVENTORY("sort_inventory");

        final String lang;

        Action(String lang) {
            this.lang = lang;
        }
    }

    private final Map<Action, BoolSetting> toggles = new EnumMap<>(Action.class);
    private final Map<Action, KeySetting> keys = new EnumMap<>(Action.class);
    private final ChoiceSetting sortOrder;

    /** The running action: at most one of these is set. */
    private QuickMovePlan plan;
    private ContainerView planView;
    private Set<String> planTypes;
    private SortJob sort;
    private ContainerView sortView;
    private Action sortAction;
    private boolean closeAfterSort;
    private int closeWaitTicks;

    /** Previous key state per action, so a held key fires only once. */
    private final Map<Action, Boolean> wasDown = new EnumMap<>(Action.class);

    /** Summary of the last finished sort. */
    public static volatile String lastSortResult = "";

    private Object viewScreen;
    private ContainerView screenView;
    /** The button rectangles are cached and rebuilt only when the view or a
        layout fact changes. */
    private ContainerView rectsView;
    private final int[] rectsKey = new int[8];
    private final int[] keyNow = new int[8];
    private Map<Action, int[]> rects;

    public ContainerButtonsModule() {
        super("containers", Category.GAMEPLAY, "itemcounter", true, null);
        toggle(Action.TAKE_MATCHING, "takeMatching");
        toggle(Action.STORE_MATCHING, "storeMatching");
        toggle(Action.SORT, "sortContainer");
        toggle(Action.SORT_INVENTORY, "sortInventory");
        sortOrder = setting(new ChoiceSetting("sortOrder", SortOrder.CATEGORY.id,
                SortOrder.CATEGORY.id, SortOrder.NAME.id, SortOrder.AMOUNT.id));
        key(Action.TAKE_ALL, "takeAllKey");
        key(Action.STORE_ALL, "storeAllKey");
        key(Action.TAKE_MATCHING, "takeMatchingKey");
        key(Action.STORE_MATCHING, "storeMatchingKey");
        key(Action.SORT, "sortKey");
        key(Action.SORT_INVENTORY, "sortInventoryKey");
    }

    private void toggle(Action a, String id) {
        toggles.put(a, setting(new BoolSetting(id, true)));
    }

    private void key(Action a, String id) {
        // Keys start unbound.
        keys.put(a, setting(new KeySetting(id, "key.keyboard.unknown")));
    }

    /** The container view of the screen, remembered for the last screen asked
        about. Null while the module is off or the client is not ready. */
    public ContainerView viewOf(Object screen) {
        if (!enabled() || !AllavelClient.isReady()) return null;
        // The view is looked up again only when a different screen object is asked about; it is
        // compared by identity.
        if (screen != viewScreen) {
            viewScreen = screen;
            screenView = AllavelClient.platform().containerView(screen);
        }
        return screenView;
    }

    public SortOrder order() {
        return SortOrder.of(sortOrder.get());
    }

    private boolean allowed(Action a, ContainerView v) {
        if (v == null) return false;
        // The player's own inventory only offers the inventory sort.
        if (v.inventoryScreen() && a != Action.SORT_INVENTORY) return false;
        // Actions without a toggle (take all, store all) are always allowed outside the inventory
        // screen.
        BoolSetting on = toggles.get(a);
        return on == null || on.on();
    }

    @Override
    public void tick(Game game) {
        Object screen = AllavelClient.platform().currentScreen();
        ContainerView view = screen == null ? null : viewOf(screen);

        for (Action a : Action.values()) {
            // With no container view every key reads as up. So a key held while a screen opens
            // fires once on the first tick the view exists.
            boolean down = view != null && Keys.isDown(keys.get(a).name());
            Boolean was = wasDown.get(a);
            // Held keys must not auto-repeat; and a key bound to an action the
            // player has switched off must not take effect either.
            if (down && (was == null || !was)) start(view, a);
            wasDown.put(a, down);
        }

        // The per-tick click budget depends on whether the game is singleplayer, and sorts and
        // quick moves share it.
        int budget = QuickMovePlan.perTick(game.singleplayer());
        // A running sort takes the whole click budget; the quick-move plan is not stepped in the
        // same tick.
        if (sort != null) {
            tickSort(budget);
            return;
        }
        if (plan == null) return;

        // A plan whose screen has closed is dropped unfinished, so later ticks make no clicks on
        // it.
        if (planView == null || !planView.stillOpen()) {
            plan = null;
            planView = null;
            return;
        }
        ContainerView v = planView;
        Set<String> types = planTypes;
        // The callback skips a slot that is now empty or whose type is outside the snapshot, and
        // reports it as not moved.
        plan.step(budget, slot -> {
            ItemSnap it = v.item(slot);
            if (it == null) return false;
            if (types != null && !types.contains(it.type)) return false;
            v.quickMove(slot);
            return true;
        });
        if (plan.done()) {
            plan = null;
            planView = null;
            planTypes = null;
        }
    }

    private void tickSort(int budget) {
        final ContainerView v = sortView;
        if (v == null || !v.menuOpen()) {
            endSort("menu closed");
            return;
        }
        // Cancel once the screen is gone, unless a requested close is already
        // being finished.
        if (!closeAfterSort && !v.stillOpen()) sort.cancel();

        sort.step(new SortJob.Menu() {
            @Override public ItemSnap get(int slot) {
                return v.item(slot);
            }
            // All items are read in one items() call. Slot indices outside that array give null
            // instead of throwing.
            @Override public ItemSnap[] get(int[] slots) {
                ItemSnap[] all = v.items();
                ItemSnap[] out = new ItemSnap[slots.length];
                for (int i = 0; i < slots.length; i++)
                    out[i] = slots[i] >= 0 && slots[i] < all.length ? all[slots[i]] : null;
                return out;
            }
            @Override public ItemSnap cursor() {
                return v.cursor();
            }
            @Override public void leftClick(int slot) {
                v.leftClick(slot);
            }
        }, budget);

        if (closeAfterSort) closeWaitTicks++;
        // A pending close waits at most 40 ticks for the sort to finish.
        if (sort.done() || (closeAfterSort && closeWaitTicks > 40)) {
            boolean close = closeAfterSort;
            // The end state is read before endSort, because endSort sets sort to null.
            endSort(sort.end().name());
            if (close) v.close();
        }
    }

    private void endSort(String why) {
        if (sort != null) {
            lastSortResult = String.format(Locale.ROOT,
                    "end=%s clicks=%d replans=%d action=%s (%s)",
                    sort.end(), sort.clicks(), sort.replans(), sortAction, why);
            AllavelClient.LOGGER.info(
                    "Allavel Client: sort finished: " + lastSortResult);
        }
        sort = null;
        sortView = null;
        sortAction = null;
        closeAfterSort = false;
        closeWaitTicks = 0;
    }

    // ---- starting actions ----

    private void start(ContainerView view, Action a) {
        if (!allowed(a, view)) return;
        if (sort != null) {
            // A second press of the same sort aborts it.
            if ((a == Action.SORT || a == Action.SORT_INVENTORY) && a == sortAction)
                sort.cancel();
            return;
        }

        int c = view.containerSlots();
        switch (a) {
            // The container occupies slots 0 to c-1 and the 27 main inventory slots follow it. For
            // example, c = 27 sorts 0..26 and uses 27..53 as spare room, leaving the hotbar out.
            case SORT -> startSort(view, a, range(0, c), range(c, c + 36 - 9));
            case TAKE_MATCHING -> {
                ItemSnap[] menu = view.items();
                // Item types are taken from the whole inventory after the container, hotbar
                // included (c to c+35).
                queue(view, QuickMovePlan.of(Matching.takeMatching(menu, c)),
                        Matching.types(menu, c, c + 36));
            }
            case STORE_MATCHING -> {
                ItemSnap[] menu = view.items();
                // Item types are taken from the container slots only (0 to c-1).
                queue(view, QuickMovePlan.of(Matching.storeMatching(menu, c, Keys.isShiftDown())),
                        Matching.types(menu, 0, c));
            }
            case TAKE_ALL -> queue(view, QuickMovePlan.takeAll(c), null);
            case STORE_ALL -> queue(view,
                    QuickMovePlan.storeAll(c, view.totalSlots(), Keys.isShiftDown()), null);
            // The 27 main slots; container slots serve as spare room when present.
            default -> {
                int m = view.mainStart();
                // On the inventory screen there is no container, so the sort gets no spare slots.
                startSort(view, a, range(m, m + 27),
                        view.inventoryScreen() ? new int[0] : range(0, c));
            }
        }
    }

    private void queue(ContainerView view, QuickMovePlan p, Set<String> types) {
        plan = p;
        planView = view;
        // The types are copied at queue time, so later changes to the caller's set do not alter
        // the plan.
        planTypes = types == null ? null : new HashSet<>(types);
    }

    private void startSort(ContainerView view, Action a, int[] region, int[] spare) {
        // One job at a time: a sort replaces any pending quick move.
        plan = null;
        planView = null;
        sort = new SortJob(region, spare, order());
        sortView = view;
        sortAction = a;
    }

    private static int[] range(int from, int to) {
        // An empty array is returned when to is not greater than from.
        int[] r = new int[Math.max(0, to - from)];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    public boolean busy() {
        return plan != null || sort != null;
    }

    /** True while a sort job is running. */
    public boolean sorting() {
        return sort != null;
    }

    public boolean sortCarrying() {
        return sort != null && sort.carrying();
    }

    /** Clicks made by the running sort, or -1 when none runs. */
    public int sortClicks() {
        return sort == null ? -1 : sort.clicks();
    }

    /**
     * Called before a container screen closes. A running sort is cancelled.
     * Returns true when the close must be refused (the job is finishing).
     */
    public boolean beforeClose(Object screen) {
        // There is nothing to refuse when no sort runs or its screen is already gone.
        if (sort == null || sortView == null || !sortView.stillOpen()) return false;
        sort.cancel();
        // While an item is on the cursor, or a close is already pending, the
        // close waits for the sort.
        if (sort.carrying() || closeAfterSort) {
            closeAfterSort = true;
            return true;
        }
        endSort("screen closed");
        return false;
    }

    // ---- buttons ----

    /** The row buttons this screen shows, one per allowed action. */
    private List<Action> rowActions(ContainerView v) {
        List<Action> out = new ArrayList<>();
        if (v.inventoryScreen()) return out; // the inventory keeps only its sort button
        for (Action a : Action.values()) {
            if (a != Action.SORT_INVENTORY && allowed(a, v)) out.add(a);
        }
        return out;
    }

    /** Everything that decides the button layout, read between frames. */
    private void layoutKey(ContainerView v, int[] k) {
        k[0] = v.left();
        k[1] = v.top();
        k[2] = v.imageWidth();
        k[3] = v.imageHeight();
        k[4] = v.screenWidth();
        k[5] = v.screenHeight();
        // Each allowed action sets one bit, so switching a toggle or opening the recipe book
        // changes the key and rebuilds the buttons. Six actions fit in one int.
        k[6] = v.recipeBookCovers() ? 1 : 0;
        int bits = 0;
        for (Action a : Action.values())
            if (allowed(a, v)) bits |= 1 << a.ordinal();
        k[7] = bits;
    }

    /** The rectangle {x, y, w, h} of each visible button, rebuilt only when the
        layout key changes. */
    public Map<Action, int[]> buttonRects(Object screen) {
        ContainerView v = viewOf(screen);
        if (v == null) return Collections.emptyMap();
        // keyNow is reused on every call and copied into rectsKey only when the layout is rebuilt.
        layoutKey(v, keyNow);
        // A new view object always forces a rebuild, even if the numbers happen to match.
        if (v != rectsView || !Arrays.equals(keyNow, rectsKey)) {
            // The cached map is returned to every caller, so it is wrapped to stop callers
            // changing it.
            rects = Collections.unmodifiableMap(layout(v));
            rectsView = v;
            System.arraycopy(keyNow, 0, rectsKey, 0, keyNow.length);
        }
        return rects;
    }

    private Map<Action, int[]> layout(ContainerView v) {
        Map<Action, int[]> out = new EnumMap<>(Action.class);
        int[] image = {v.left(), v.top(), v.imageWidth(), v.imageHeight()};
        List<Action> row = rowActions(v);
        ButtonLayout.Placement p = ButtonLayout.titleRow(row.size(), image, v.titleRect(),
                v.widgetRects(), v.screenWidth(), v.screenHeight());
        // The inventory sort button avoids the screen's widgets and the title row.
        List<int[]> avoid = new ArrayList<>(v.widgetRects());
        if (p != null) {
            for (int i = 0; i < row.size(); i++) out.put(row.get(i), p.button(i));
            avoid.add(p.bounds());
        }
        // While the recipe book covers the screen, no inventory sort button is placed.
        if (allowed(Action.SORT_INVENTORY, v) && !v.recipeBookCovers()) {
            int[] label = v.inventoryLabelRect();
            if (label != null) avoid.add(label);
            avoid.add(v.titleRect());
            // Beside the inventory label when there is one, else 96 pixels above
            // the image bottom.
            int y = v.inventoryScreen() ? v.top() + 70
                    : (label != null ? label[1] - 2 : v.top() + v.imageHeight() - 96);
            ButtonLayout.Placement q = ButtonLayout.single(image, y, avoid,
                    v.screenWidth(), v.screenHeight());
            // When no free spot is found, the button is simply not shown.
            if (q != null) out.put(Action.SORT_INVENTORY, q.button(0));
        }
        return out;
    }

    private Action hit(Map<Action, int[]> rects, double x, double y) {
        for (Map.Entry<Action, int[]> e : rects.entrySet())
            if (ButtonLayout.inside(e.getValue(), x, y)) return e.getKey();
        return null;
    }

    public void render(Object screen, Canvas c, int mouseX, int mouseY) {
        ContainerView v = viewOf(screen);
        if (v == null) return;
        Map<Action, int[]> rects = buttonRects(screen);
        Action hover = hit(rects, mouseX, mouseY);
        c.nextLayer();
        for (Map.Entry<Action, int[]> e : rects.entrySet()) {
            Action a = e.getKey();
            int[] r = e.getValue();
            int x = r[0], y = r[1], w = r[2], h = r[3];
            boolean hv = hover == a;
            boolean running = sort != null && sortAction == a;
            c.fill(x, y, x + w, y + h, hv ? 0xFF5A5A5A : 0xFF8B8B8B);
            c.fill(x + 1, y + 1, x + w - 1, y + h - 1, hv ? 0xFF2C2C2C : 0xFF3A3A3A);
            if (running) {
                // The progress fraction scales the inner width. For example, w = 20 with progress
                // 0.5 gives a 9-pixel bar.
                int pw = Math.round((w - 2) * sort.progress());
                c.fill(x + 1, y + 1, x + 1 + pw, y + h - 1, Colors.fade(0xFF22C55E, 0.45));
            }
            int col = hv ? 0xFF22C55E : 0xFFE0E0E0;
            icon(c, a, x + w / 2, y + h / 2, running, col);
        }
        if (hover != null) tooltip(c, hover, mouseX, mouseY);
    }

    private void tooltip(Canvas c, Action a, int mouseX, int mouseY) {
        String tip;
        if (sort != null && sortAction == a) {
            int done = sort.clicks();
            // A negative estimate is clamped to 0, so the shown total is never below the clicks
            // already made.
            int left = Math.max(0, sort.remainingEstimate());
            tip = T.tr("enzonicclient.containers.sorting", done, done + left);
        } else if (a == Action.SORT || a == Action.SORT_INVENTORY) {
            tip = T.tr("enzonicclient.containers." + a.lang) + " ("
                    + T.option(order().id) + ")";
        } else {
            tip = T.tr("enzonicclient.containers." + a.lang);
        }
        int tw = Draw.textWidth(tip) + 8;
        // The tooltip keeps at least 2 pixels from the right edge and the top edge.
        int tx = Math.min(mouseX + 8, c.width() - tw - 2);
        int ty = Math.max(2, mouseY - 16);
        c.nextLayer();
        c.fill(tx, ty, tx + tw, ty + 13, 0xF0100010);
        c.fill(tx, ty, tx + tw, ty + 1, Colors.fade(0xFF22C55E, 0.8));
        c.text(tip, tx + 4, ty + 3, 0xFFFFFFFF, true);
    }

    /** Draws a button's icon: a bulk arrow for take all and store all, an arrow
        and "=" for the matching actions, three bars for the sorts. */
    private static void icon(Canvas c, Action a, int cx, int cy, boolean running, int argb) {
        if (running) {
            // A running action shows a 5 by 5 pixel X instead of its icon.
            for (int i = -2; i <= 2; i++) {
                c.fill(cx + i, cy + i, cx + i + 1, cy + i + 1, argb);
                c.fill(cx + i, cy - i, cx + i + 1, cy - i + 1, argb);
            }
            return;
        }
        switch (a) {
            case TAKE_MATCHING -> { arrow(c, cx - 2, cy, true, argb); equals(c, cx + 2, cy, argb); }
            case STORE_MATCHING -> { arrow(c, cx - 2, cy, false, argb); equals(c, cx + 2, cy, argb); }
            case TAKE_ALL -> arrow(c, cx, cy, true, argb);
            case STORE_ALL -> arrow(c, cx, cy, false, argb);
            default -> {
                for (int i = 0; i < 3; i++) {
                    // The three sort bars are 7, 5 and 3 pixels wide, 3 pixels apart.
                    int w = 7 - i * 2;
                    c.fill(cx - 3, cy - 3 + i * 3, cx - 3 + w, cy - 2 + i * 3, argb);
                }
            }
        }
    }

    private static void equals(Canvas c, int x, int cy, int argb) {
        c.fill(x, cy - 1, x + 3, cy, argb);
        c.fill(x, cy + 1, x + 3, cy + 2, argb);
    }

    /** A vertical bulk arrow, stem and head, pointing down to take and up to
        store. */
    private static void arrow(Canvas c, int cx, int cy, boolean down, int argb) {
        if (down) {
            // The stem takes 4 rows on the side away from the tip. The head rows widen from 1 to 5
            // pixels, with the tip 2 rows past cy.
            c.fill(cx, cy - 4, cx + 1, cy, argb);
        } else {
            c.fill(cx, cy + 1, cx + 1, cy + 5, argb);
        }
        for (int r = 0; r < 3; r++) {
            int y = down ? cy + 2 - r : cy - 2 + r;
            c.fill(cx - r, y, cx + r + 1, y + 1, argb);
        }
    }

    /** The centre of the drawn button for {@code a}, or null when that button
        is not shown. */
    public int[] buttonPoint(Object screen, Action a) {
        int[] r = buttonRects(screen).get(a);
        // For example, rect {10, 20, 16, 12} gives the centre {18, 26}.
        return r == null ? null : new int[]{r[0] + r[2] / 2, r[1] + r[3] / 2};
    }

    /** Left click on the screen: start the button action under the mouse and
        report the click as consumed. */
    public boolean click(Object screen, double x, double y, int button) {
        // Only the left button starts actions; other buttons pass through to the screen.
        if (button != 0) return false;
        ContainerView v = viewOf(screen);
        if (v == null) return false;
        Action a = hit(buttonRects(screen), x, y);
        if (a == null) return false;
        // The release belongs to the button; the screen must not get it.
        v.ignoreNextRelease();
        start(v, a);
        return true;
    }
}
