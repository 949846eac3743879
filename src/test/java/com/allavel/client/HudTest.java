/*
 * Checks the HUD modules through the game's console. One frame must hold effect lines, the toast,
 * the sound radar and the crosshair, tooltips must carry food and tool lines, the food overlay
 * must show saturation and healing marks, and the radar must classify sounds. Each test boots into
 * a world and ticks once. Afterwards it puts back the modules, player stats and world state it
 * changed, so later tests in the same JVM start clean.
 */
package com.allavel.client;

import static com.allavel.client.Console.reset;
import static com.allavel.client.Console.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.core.info.SoundRadar;
import com.allavel.client.ui.Toast;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class HudTest {
    private static Modules boot() {
        Modules m = Console.boot();
        Main.run("world");
        Main.run("tick");
        return m;
    }

    /**
     * Matches a substring of any frame line, unlike Console.drawn, which needs the whole quoted
     * text.
     */
    private static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }

    @Test
    void hudElementDrawsEffectsToastAndRadarUntilHidden() {
        Modules m = boot();
        var p = Minecraft.getInstance().player;
        m.crosshair.setEnabled(true);
        // The console arguments 2 and 30 must come out as the line Speed II 0:30, drawn at y 2.
        Main.run("effect minecraft:speed 2 30");
        Toast.show("Saved", 5000);
        // Facing south (yaw 0), +X is on the player's left.
        Main.run("sound minecraft:entity.zombie.ambient " + (int) (p.getX() + 8) + " 0 " + (int) p.getZ());
        List<String> f = Main.run("frame");
        assertTrue(f.stream().anyMatch(l -> l.matches("text \\d+ 2 #FFFFFFFF \"Speed II 0:30\"")), f::toString);
        // While the effects module is on, no drawn string may start with effect. Once the module
        // is switched off below, such a string is expected.
        assertFalse(has(f, "\"effect "));
        assertTrue(has(f, "\"Saved\""));
        // A zombie sound to the player's left is drawn with a leftward arrow and its subtitle.
        assertTrue(has(f, "#FFFF5555 \"\u2190 Zombie groans\""));
        // With the crosshair module on, only the 9 by 1 fill is drawn. The 9 by 9 fill appears
        // once the module is reset below.
        assertTrue(has(f, "fill 209 120 218 121 #FFFFFFFF") && !has(f, "fill 209 116 218 125"));
        // In third person neither crosshair is drawn.
        AllavelClient.game().setCameraMode(1);
        f = Main.run("frame");
        assertFalse(has(f, "fill 209 120 218 121") || has(f, "fill 209 116 218 125"));
        AllavelClient.game().setCameraMode(0);

        reset(m.crosshair);
        m.effects.setEnabled(false);
        f = Main.run("frame");
        assertTrue(has(f, "\"effect ") && !has(f, "Speed II") && has(f, "fill 209 116 218 125"));
        // After sixty ticks the radar entry must have expired.
        Main.run("tick 60");
        assertFalse(has(Main.run("frame"), "Zombie groans"));

        reset(m.effects);
        Main.run("sound minecraft:entity.zombie.ambient 0 0 0");
        // F1 hides the HUD, so none of the three elements may appear. The second F1 brings the HUD
        // back.
        Main.run("key key.keyboard.f1");
        f = Main.run("frame");
        assertFalse(has(f, "Speed") || has(f, "Saved") || has(f, "Zombie"));
        Main.run("key key.keyboard.f1");
        // A toast lasting 0 ms has until equal to the time it was shown, so the next render finds
        // it expired and clears it.
        Toast.show("", 0);
        Main.run("leave");
    }

    @Test
    void tooltipGetsFoodLineEnchantmentMaximumAndOneDurabilityLine() {
        Modules m = boot();
        Main.run("give minecraft:bread 2");
        // One pickaxe with 11 damage, so durability reads 1561 - 11 = 1550.
        Main.run("give minecraft:diamond_pickaxe 1 11 minecraft:efficiency=3,minecraft:silk_touch=1");
        // The food line under the name shows bread's hunger +5 and saturation +6.0 after its
        // icons.
        assertEquals(List.of("Bread", "\uD83C\uDF57\uD83C\uDF57\uD83C\uDF57 +5 (+6.0)"), Main.run("tooltip 0"));
        List<String> expected = List.of("Diamond Pickaxe", "Efficiency III / V", "Silk Touch", "Durability: 1550 / 1561");
        assertEquals(expected, Main.run("tooltip 1"));
        // Advanced tooltips must not add a second durability line.
        assertEquals(expected, Main.run("tooltip 1 advanced"));

        m.food.setEnabled(false);
        set(m.itemTooltips, "enchantMax", false);
        set(m.itemTooltips, "durability", false);
        assertEquals(List.of("Bread"), Main.run("tooltip 0"));
        // With enchantMax off, the enchantment keeps its level but loses the maximum. With
        // durability off, that line disappears.
        assertEquals(List.of("Diamond Pickaxe", "Efficiency III", "Silk Touch"), Main.run("tooltip 1"));
        reset(m.food);
        reset(m.itemTooltips);
        Main.run("leave");
    }

    @Test
    void foodOverlayFollowsTheRecordedShakes() {
        boot();
        var p = Minecraft.getInstance().player;
        Main.run("give minecraft:bread 1");
        // Food 10, saturation 2.5 and health 3 give a partial saturation bar and leave room for
        // bread's five half-heart marks.
        p.getFoodData().setFoodLevel(10);
        p.getFoodData().setSaturation(2.5f);
        p.setHealth(3);
        List<String> f = Main.run("frame");
        // Saturation 2.5: a full shank over the rightmost icon, a quarter of the next (2 of 7 px).
        assertTrue(has(f, "fill 296 202 303 209 #80FFC400") && has(f, "fill 293 202 295 209 #80FFC400"), f::toString);
        // Bread (5) from health 3 marks half hearts 3..7, each raised or lowered with its jittered heart.
        List<String> marks = f.stream().filter(l -> l.endsWith("#80FFFFFF")).toList();
        assertEquals(5, marks.size());
        for (String mark : marks) {
            int[] v = java.util.Arrays.stream(mark.split(" "), 1, 5).mapToInt(Integer::parseInt).toArray();
            // Hearts are spaced 8 px apart from x 122, so this rounds the mark's x down to its
            // heart. For example, 131 - (9 % 8) = 130.
            int hx = v[0] - (v[0] - 122) % 8;
            // Each mark must sit 1 px below the top of a heart fill drawn at the same x, in either
            // of the two heart colours.
            assertTrue(f.stream().anyMatch(l -> l.matches("fill " + hx + " " + (v[1] - 1) + " .* #FFE01010|fill " + hx
                    + " " + (v[1] - 1) + " .* #FF301010")), mark);
        }
        // At least one heart fill at y 202 shows that a jittered heart was drawn.
        assertTrue(f.stream().anyMatch(l -> l.matches("fill \\d+ 202 .*#FFE01010")), "no heart jittered");
        // Restores full health, food and saturation for later tests.
        p.setHealth(20);
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(5);
        Main.run("leave");
    }

    @Test
    void soundRadarKinds() {
        // classify takes a sound category name and a subtitle key. The hostile and explosion cases
        // give 1, a player's sound gives 2, and a missing subtitle gives 0.
        assertEquals(1, SoundRadar.classify("HOSTILE", "subtitles.entity.zombie.ambient"));
        assertEquals(1, SoundRadar.classify("BLOCKS", "subtitles.entity.generic.explode"));
        assertEquals(1, SoundRadar.classify("BLOCKS", "subtitles.entity.tnt.primed"));
        assertEquals(2, SoundRadar.classify("PLAYERS", "subtitles.entity.player.hurt"));
        assertEquals(0, SoundRadar.classify("AMBIENT", null));
    }
}
