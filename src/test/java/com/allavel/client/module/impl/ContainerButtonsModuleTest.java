/*
 * Tests the chest and inventory buttons of ContainerButtonsModule. Each test opens containers with
 * text commands, clicks the button positions listed above, ticks, and compares the slot, inventory
 * and carried lines. Every setting is saved before each test and loaded back after, so set(...)
 * calls inside a test do not leak into the next one. lastSortResult is static and records how the
 * latest sort ended; the sort tests check it along with the slots.
 */
package com.allavel.client.module.impl;

import static com.allavel.client.Console.boot;
import static com.allavel.client.Console.drawn;
import static com.allavel.client.Console.run;
import static com.allavel.client.Console.set;
import static com.allavel.client.Console.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.core.config.Setting;
import com.allavel.client.ui.T;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chest title row buttons: sort (245, 46), take matching 256, store matching 267, take all 278, store all 289;
 * sort inventory at (289, 113) on the chest and (289, 112) on the inventory screen.
 */
class ContainerButtonsModuleTest {
    /** Three kinds in seven stacks, partial and split. */
    private static final String MIXED = "chest stone 10 dirt 5 apple 40 stone 20 dirt 7 apple 30 apple 16";
    private final Map<Setting, JsonElement> saved = new HashMap<>();
    private ContainerButtonsModule mod;

    @BeforeEach
    void world() {
        mod = boot().containers;
        mod.settings().forEach(s -> saved.put(s, s.save()));
        Main.run("world");
    }

    @AfterEach
    void leave() {
        saved.forEach(Setting::load);
        Main.run("leave");
    }

    /**
     * Writes a stack straight into a player inventory slot, without going through any screen.
     */
    private static void put(int slot, Item item, int count) {
        Minecraft.getInstance().player.getInventory().setItem(slot, new ItemStack(item, count));
    }

    @Test
    void sortMergesPartialStacksInEachOrder() {
        // Each row holds a sortOrder value and the four stacks expected. MIXED sums to 30 stone,
        // 12 dirt and 86 apples, and the apples split into 64 and 22, so every order merges the
        // seven stacks into four.
        for (String[] c : new String[][] {{"sortCategory", "30 stone", "12 dirt", "64 apple", "22 apple"},
                {"sortName", "64 apple", "22 apple", "12 dirt", "30 stone"},
                {"sortAmount", "64 apple", "22 apple", "30 stone", "12 dirt"}}) {
            set(mod, "sortOrder", c[0]);
            run(MIXED, "click 245 46", "tick 3");
            // replace turns "30 stone" into "30 minecraft:stone" to match the state lines.
            assertEquals(List.of("slot 0 " + c[1].replace(" ", " minecraft:"), "slot 1 " + c[2].replace(" ", " minecraft:"),
                    "slot 2 " + c[3].replace(" ", " minecraft:"), "slot 3 " + c[4].replace(" ", " minecraft:")),
                    state("slot"));
            assertTrue(ContainerButtonsModule.lastSortResult.startsWith("end=SORTED"));
            // Closes the chest so the next round opens a fresh MIXED one.
            run("esc");
        }
    }

    @Test
    void sortShowsProgressCancelsOnItsKeyAndCloseWaitsForTheCursor() {
        run("server example.org", MIXED, "click 245 46", "tick");
        // After one tick on a server the sort is still in progress, and its progress text is
        // drawn.
        assertTrue(drawn(run("frame"), T.tr("enzonicclient.containers.sorting", 4, 11)));
        assertTrue(mod.sortCarrying());
        run("esc");
        // Escape in mid-sort leaves the screen open while a stack is on the cursor; one tick later
        // the screen is closed and nothing is carried.
        assertEquals(List.of("screen", "carried"), state("screen", "carried").stream().map(l -> l.split(" ")[0]).toList());
        run("tick");
        assertEquals(List.of("screen none"), state("screen", "carried"));
        assertTrue(ContainerButtonsModule.lastSortResult.startsWith("end=CANCELLED"));

        set(mod, "sortKey", "key.keyboard.k");
        run(MIXED, "hold k", "tick", "release k", "tick");
        // One press of the sort key starts a sort that is still running; a second press cancels it
        // without leaving a stack on the cursor.
        assertTrue(mod.sorting());
        run("hold k", "tick", "release k");
        assertFalse(mod.sorting());
        assertTrue(ContainerButtonsModule.lastSortResult.startsWith("end=CANCELLED"));
        assertEquals(List.of(), state("carried"));
    }

    @Test
    void sortInventorySortsTheMainSlotsOnBothScreens() {
        put(0, Items.GLASS, 1);
        put(9, Items.DIRT, 5);
        put(14, Items.STONE, 3);
        put(20, Items.DIRT, 7);
        put(35, Items.APPLE, 2);
        run("inventory", "click 289 112", "tick 2");
        // Main slots are compacted from slot 9 onward: the dirt stacks of 5 and 7 merge into 12,
        // while hotbar slot 0 keeps its glass.
        assertEquals(List.of("inventory 0 1 minecraft:glass", "inventory 9 3 minecraft:stone", "inventory 10 12 minecraft:dirt",
                "inventory 11 2 minecraft:apple"), state("inventory"));
        put(30, Items.COBBLESTONE, 4);
        run("esc", "chest dirt 1", "click 289 113", "tick 2");
        // On the chest screen the same kind of button sorts the player's main slots and leaves the
        // chest's slot 0 as it was.
        assertEquals("slot 0 1 minecraft:dirt", state("slot").get(0));
        assertEquals(List.of("inventory 0 1 minecraft:glass", "inventory 9 4 minecraft:cobblestone", "inventory 10 3 minecraft:stone",
                "inventory 11 12 minecraft:dirt", "inventory 12 2 minecraft:apple"), state("inventory"));
    }

    @Test
    void matchingMovesOnlyKnownTypesAndStoreTakesTheHotbarOnlyWithShift() {
        put(0, Items.DIRT, 5);
        put(9, Items.STONE, 4);
        run("chest stone 10 apple 3", "click 256 46", "tick");
        // Take matching moves the stone, a type the inventory already has, into slot 9 (4 + 10 =
        // 14) and leaves the apples in the chest.
        assertEquals(List.of("inventory 0 5 minecraft:dirt", "inventory 9 14 minecraft:stone"), state("inventory"));
        run("esc", "chest dirt 1 stone 1", "click 267 46", "tick");
        // Store matching moves the 14 stone into the chest (1 + 14 = 15). Without shift, the
        // hotbar dirt, seen here as container slot 54, stays where it is.
        assertEquals(List.of("slot 0 1 minecraft:dirt", "slot 1 15 minecraft:stone", "slot 54 5 minecraft:dirt"), state("slot"));
        run("hold left.shift", "click 267 46", "release left.shift", "tick");
        // With shift held, the hotbar dirt is stored too: 1 + 5 = 6.
        assertEquals(List.of("slot 0 6 minecraft:dirt", "slot 1 15 minecraft:stone"), state("slot"));
    }

    @Test
    void takeAndStoreAllMoveEverythingWithFewerClicksOnAServer() {
        String chest = "chest stone 1 dirt 1 apple 1 glass 1 bread 1 diamond 1";
        List<String> frame = run(chest, "click 278 46", "frame");
        assertTrue(drawn(frame, T.tr("enzonicclient.containers.take_all")));
        run("tick");
        // Offline, all six single items arrive within one tick; on a server only four have moved
        // after the first tick, and the rest follow on the next.
        assertEquals(6, state("inventory").size());
        run("server example.org", chest, "click 278 46", "tick");
        assertEquals(4, state("inventory").size());
        run("tick");
        put(9, Items.COBBLESTONE, 2);
        run("click 289 46", "tick 3");
        // Store all without shift puts the cobblestone in the chest but keeps six inventory
        // entries; with shift, everything is stored within the nine ticks.
        assertEquals(List.of("slot 0 2 minecraft:cobblestone"), state("slot").subList(0, 1));
        assertEquals(6, state("inventory").size());
        run("hold left.shift", "click 289 46", "release left.shift", "tick 9");
        assertEquals(List.of(), state("inventory"));
    }

    @Test
    void keysRunActionsUnlessSwitchedOff() {
        set(mod, "takeAllKey", "key.keyboard.j");
        set(mod, "sortKey", "key.keyboard.k");
        set(mod, "sortContainer", false);
        List<String> frame = run("chest stone 5 dirt 1 stone 5", "frame");
        // The sort button's box is not drawn when sortContainer is off, while the next button's
        // box still is.
        assertFalse(frame.stream().anyMatch(l -> l.startsWith("fill 240 41 250 51 ")));
        assertTrue(frame.stream().anyMatch(l -> l.startsWith("fill 251 41 261 51 ")));
        run("hold k", "tick", "release k");
        // The sort key does nothing with sorting switched off, so the two stone stacks stay apart;
        // the take-all key still empties the 27 chest slots.
        assertEquals(3, state("slot").size());
        run("hold j", "tick", "release j");
        assertEquals(List.of(), state("slot").stream().filter(l -> Integer.parseInt(l.split(" ")[1]) < 27).toList());
    }
}
