/*
 * Checks the drag gestures of the inventory tweaks module. Each test opens a chest or the
 * inventory, picks up a stack and sends drag and release commands at slot positions, then compares
 * the slot and carried lines. Teardown switches the module back on, closes the screen and leaves
 * the world.
 */
package com.allavel.client.module.impl;

import static com.allavel.client.Console.boot;
import static com.allavel.client.Console.run;
import static com.allavel.client.Console.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.allavel.client.AllavelClient;

import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Chest slot n is drawn at (141 + 18 * (n % 9), 62 + 18 * (n / 9)); its hotbar at y 187. */
class InventoryTweaksModuleTest {

    @BeforeEach
    void world() {
        boot();
        Main.run("world");
    }

    @AfterEach
    void leave() {
        AllavelClient.modules().inventoryTweaks.setEnabled(true);
        Main.run("esc");
        Main.run("leave");
    }

    @Test
    void rightDragPlacesOneInEachAcceptingSlotAsItPasses() {
        // Slot 0's dirt is picked up, then a right drag passes slots 1 to 4 and goes back to slot
        // 1.
        run("chest dirt 64 air 0 stone 5", "click 141 62",
                "drag 159 62 1", "drag 177 62 1", "drag 195 62 1", "drag 213 62 1", "drag 159 62 1");
        // Slot 2 already holds stone and refuses dirt, and the return to slot 1 adds nothing, so
        // three placed dirt leave 61 carried.
        List<String> placed = List.of("slot 1 1 minecraft:dirt", "slot 2 5 minecraft:stone", "slot 3 1 minecraft:dirt",
                "slot 4 1 minecraft:dirt", "carried 61 minecraft:dirt");
        assertEquals(placed, state("slot", "carried"));
        // Releasing the button changes nothing further.
        run("up 159 62 1");
        assertEquals(placed, state("slot", "carried"));
    }

    @Test
    void rightDragSkipsOutputAndRefusingSlots() {
        // Inventory screen: craft slots 1 and 3, the result slot, a helmet slot, craft slot 2.
        run("give dirt 64", "inventory", "click 141 187",
                "drag 231 63 1", "drag 287 73 1", "drag 141 53 1", "drag 249 63 1", "up 249 63 1");
        // Only two of the five slots passed get one dirt each; the 62 still carried confirm that
        // nothing else took any.
        assertEquals(List.of("slot 1 1 minecraft:dirt", "slot 2 1 minecraft:dirt", "carried 62 minecraft:dirt"), state("slot", "carried"));
    }

    @Test
    void shiftLeftDragQuickMovesEachSlotPassedOver() {
        // Hotbar slots 0, 1 and 2 each move once into the chest; passing slot 0 again finds it
        // already empty.
        run("give dirt 64", "give stone 17", "give glass 3", "chest", "hold left.shift",
                "drag 141 187", "drag 159 187", "drag 141 187", "drag 177 187", "up 177 187", "release left.shift");
        assertEquals(List.of("slot 0 64 minecraft:dirt", "slot 1 17 minecraft:stone", "slot 2 3 minecraft:glass"), state("slot", "carried"));
    }

    @Test
    void switchedOffLeavesTheRightDragToVanilla() {
        AllavelClient.modules().inventoryTweaks.setEnabled(false);
        run("chest dirt 64", "click 141 62", "drag 159 62 1", "drag 177 62 1");
        // With the module off, vanilla places nothing while dragging and puts one into each slot
        // only on release.
        assertEquals(List.of("carried 64 minecraft:dirt"), state("slot", "carried"));
        run("up 177 62 1");
        assertEquals(List.of("slot 1 1 minecraft:dirt", "slot 2 1 minecraft:dirt", "carried 62 minecraft:dirt"), state("slot", "carried"));
    }
}
