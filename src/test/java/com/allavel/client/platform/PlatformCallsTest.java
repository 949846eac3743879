/*
 * Checks the Platform and Game calls against a booted game. Each test sets up a world or game
 * state through Main.run commands and the Minecraft instance, calls the client's facade, and
 * compares the result. Field order runs the boot before the platform and game objects are fetched.
 * Tests that change options or languages put the old values back, and every test leaves the world
 * afterwards.
 */
package com.allavel.client.platform;

import static org.junit.jupiter.api.Assertions.*;

import com.allavel.client.AllavelClient;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;

/** The platform's public calls on the stand-in game. */
class PlatformCallsTest {
    static Minecraft mc = Main.boot(Path.of("target/game"));
    static Platform p = AllavelClient.platform();
    static Game g = AllavelClient.game();

    @AfterEach
    void leave() {
        Main.run("leave");
    }

    private static void put(Entity e, double x, double z) {
        // Every entity is placed at y 1, the height the player stands at in the test world.
        e.setPos(x, 1, z);
        mc.level.addFreshEntity(e);
    }

    @Test
    void musicControl() throws Exception {
        var m = p.music();
        assertEquals(4, m.musicEvents().size()); // not music_disc.cat
        var s = m.state();
        assertEquals("minecraft:music.menu", s.situation);
        var tracks = m.tracks("minecraft:music.creative");
        assertEquals(4, tracks.size()); // creative1, calm1-3 (nested)
        assertTrue(m.play(tracks.get(0)));
        assertEquals("minecraft:music/game/creative/creative1", m.state().track.location);
        m.stop(300);
        // stop ends the current track and sets the delay before the next one to the given 300; the
        // old delay is put back afterwards.
        assertNull(m.state().instance);
        assertEquals(300, m.state().nextSongDelay);
        m.setNextSongDelay(s.nextSongDelay);
        // open reads a game resource as a stream; here it is an ogg file with bytes in it.
        assertTrue(m.open("minecraft:sounds/music/game/calm2.ogg").readAllBytes().length > 0);
        assertEquals("C418 - cat", m.vanillaName("minecraft:records/cat"));

        var volume = m.volume();
        var frequency = m.frequency();
        m.setVolume(0.25f, true);
        m.setFrequency("Frequent");
        // The frequency reads back in lower case, whatever case it was set in.
        assertEquals("frequent", m.frequency());
        // Both setters reach options.txt, and both values are restored at the end.
        assertTrue(Files.readAllLines(mc.gameDirectory.resolve("options.txt")).containsAll(List.of("soundCategory_music:0.25", "musicFrequency:FREQUENT")));
        m.setFrequency(frequency);
        m.setVolume(volume, true);
    }

    @Test
    void localWorld() throws Exception {
        var w = p.localWorld();
        Main.run("world Lan");
        assertEquals(List.of("Lan", "Lan"), List.of(w.folder(), w.levelName()));
        // Publishing a world that is already published returns the same port whatever the
        // arguments are; unpublish succeeds once and then reports false.
        int port = w.publish(0, true);
        assertTrue(port > 0 && w.published());
        assertEquals(port, w.publish(1, false));
        assertTrue(w.unpublish());
        assertFalse(w.published() || w.unpublish());

        var dat = mc.gameDirectory.resolve("saves/Lan/level.dat");
        // The file is deleted first, so its return proves that saveAndHold saved; holding also
        // sets noSave on the level until releaseSaving.
        Files.delete(dat);
        w.saveAndHold();
        assertTrue(Files.exists(dat));
        var level = mc.getSingleplayerServer().getAllLevels().iterator().next();
        assertTrue(level.noSave);
        w.releaseSaving();
        assertFalse(level.noSave);

        w.leaveAndConnect("localhost:25570", "Friend");
        assertNull(mc.level);
        assertInstanceOf(ConnectScreen.class, p.currentScreen());
        // A host given without a port is shown connecting on port 25565.
        assertTrue(p.connectTo("example.org"));
        assertEquals("Connecting to example.org:25565", ((Screen) p.currentScreen()).getTitle().getString());
    }

    @Test
    void mapSampling() {
        Main.run("world");
        var lv = mc.level;
        // A chunk is 16 by 16 columns, so index 85 is 5 × 16 + 5, the column at 5,5, and index 34
        // is 2 × 16 + 2, the column at 2,2.
        int[] c = new int[256], h = new int[256];
        // Grass at 0,0; water two deep at 5,5.
        assertTrue(g.sampleChunk(0, 0, c, h));
        assertArrayEquals(new int[] {0x7FB238, 0, 0x4040FF, -100002}, new int[] {c[0], h[0], c[85], h[85]});
        // A cave at 2,2 under the ground.
        lv.setBlock(new BlockPos(2, -4, 2), Blocks.AIR.defaultBlockState());
        assertTrue(g.sampleCaveChunk(0, 0, -1, c, h));
        assertArrayEquals(new int[] {0x707070, -5, 0, -1}, new int[] {c[34], h[34], c[0], h[0]});

        // A roof over the feet, a lit spot at -1,1,0, a wall hiding 3,1,0 and the zombie.
        for (var b : List.of(new BlockPos(0, 3, 0), new BlockPos(2, 1, 0), new BlockPos(2, 2, 0))) lv.setBlock(b, Blocks.STONE.defaultBlockState());
        lv.getLightEngine().setBlockLight(new BlockPos(-1, 1, 0), 15);
        // Each spot is an int array. The first two spots are fixed, and both the lit spot and the
        // walled-off spot are left out.
        var spots = g.spawnSpots(3, 100).stream().map(Arrays::toString).toList();
        assertEquals(List.of("[0, 1, 0, 1]", "[0, 1, -1, 2]"), spots.subList(0, 2));
        assertTrue(spots.contains("[-3, 1, 0, 2]") && !spots.contains("[-1, 1, 0, 2]") && !spots.contains("[3, 1, 0, 2]"));
        // The second argument caps the number of spots, at 4 here.
        assertEquals(4, g.spawnSpots(3, 4).size());

        put(new Zombie(lv), 5.5, 0.5);
        put(new LivingEntity(EntityType.COW, lv), 0.5, -5.5);
        var alex = new Player(lv, "Alex");
        put(alex, -6.5, 0.5);
        put(new LivingEntity(EntityType.COW, lv), 20.5, 0.5);
        // The cow at x 20.5 lies outside the 16-block range and is left out; the others keep the
        // order in which they were added.
        assertEquals(List.of("[5.5, 0.5, 1.0]", "[0.5, -5.5, 2.0]", "[-6.5, 0.5, 0.0]"),
                g.visibleEntities(16, false).stream().map(Arrays::toString).toList());
        // The cow's marker has an empty id, while the player's carries its UUID.
        assertEquals(List.of("Cow ", "Alex " + alex.getUUID()), g.visibleMarkers(16, true).stream().map(k -> k.name() + " " + k.uuid()).toList());

        var t = p.mapTextures();
        var tile = t.create(2);
        var tex = mc.getTextureManager().getTexture(MapTexturesImpl.id(tile));
        t.upload(tile, new int[] {1, 2, 3, 4});
        // Pixels fill a 2-wide tile row by row, so pixel (0, 1) is index 1 × 2 + 0 = 2, holding
        // the value 3; exactly one upload was made.
        assertEquals(List.of(3, 1), List.of(tex.getPixels().getPixel(0, 1), tex.uploads()));
        t.release(tile);
        // After release, the texture is no longer registered with the texture manager.
        assertNull(mc.getTextureManager().getTexture(MapTexturesImpl.id(tile)));

        mc.player.setRot(90, 0);
        Main.run("frame");
        var v = g.worldView();
        // projection[5] is 1/tan(35°), the vertical scale of a perspective matrix with a 70° field
        // of view.
        assertArrayEquals(new double[] {427, 2.62, 90, 1 / Math.tan(Math.toRadians(35))}, new double[] {v.guiWidth, v.y, v.yaw, v.projection[5]}, 1e-4);
    }

    @Test
    void gameReads() {
        Main.run("world");
        var pl = mc.player;
        var inv = pl.getInventory();
        pl.setRot(90, 0);
        // Yaw 90 faces west, and ping is 0 in a local world.
        assertEquals(List.of(0.5, 1.0, 0.5, "west", "Plains", 0), List.of(g.playerX(), g.playerY(), g.playerZ(), g.facing(), g.biomeName(), g.ping()));
        String key = "biome.minecraft.plains";
        // A language that maps the biome key to itself makes biomeName fall back to the id; the
        // second load restores the readable name.
        Language.load(Map.of(key, key));
        assertEquals("minecraft:plains", g.biomeName());
        Language.load(Map.of(key, "Plains"));

        for (String i : "diamond_sword 1,totem_of_undying 2,arrow 5,spectral_arrow 3,enchanted_golden_apple 2,bread 4".split(",")) Main.run("give " + i);
        Main.run("effect minecraft:speed 2 30");
        // Two items from slot 6 go to slot 40, which offHand() reads back with a count of 2.
        inv.setItem(40, inv.getItem(6).split(2));
        inv.setItem(39, new ItemStack(Items.DIAMOND_HELMET));
        assertEquals(List.of("minecraft:diamond_sword", 2, "minecraft:diamond_helmet"), List.of(g.itemId(g.mainHand()), g.offHand().count, g.itemId(g.armor().get(0))));
        // arrows counts both kinds, 5 + 3 = 8, and held is the single sword in the main hand.
        assertEquals(List.of(2, 2, 8, 1, 0), List.of("totems", "gapples", "arrows", "held", "pearls").stream().map(k -> g.countItems(k).total).toList());
        var fx = g.effects().get(0);
        assertEquals(List.of("Speed", 1, 600), List.of(fx.name, fx.amplifier, fx.duration));
        assertEquals("key.keyboard.space", g.keyName(VanillaKey.JUMP));

        var packs = mc.getResourcePackRepository().selected;
        packs.addAll(List.of(new Pack("vanilla", null, true), new Pack("file/f", Component.literal("\u00a7aFresh"), false), new Pack("file/p", Component.empty(), false)));
        // The vanilla pack is left out, the colour code is stripped from the titled pack and the
        // untitled one shows its id. The list runs from the last pack added to the first.
        assertEquals(List.of("file/p", "Fresh"), g.resourcePacks());
        packs.clear();

        assertEquals(2, g.foodValues(ModernPlatform.view(new ItemStack(Items.CAKE)), true).nutrition);
        var bread = g.foodValues(g.offHand(), false);
        // With the player's starting food the bread cannot be eaten; at food level 19 it can.
        assertFalse(g.canEat(bread));
        pl.getFoodData().setFoodLevel(19);
        assertTrue(g.canEat(bread));

        // By score, ties by name; hidden ones dropped; 15 at most.
        String sidebar = "sidebar Top #hidden=99 B=17 a=17";
        for (int i = 1; i <= 17; i++) sidebar += " p" + i + "=" + i;
        Main.run(sidebar);
        var rows = g.sidebar(mc.level.getScoreboard().sidebar).rows;
        // Rows are sorted by score, with a and B tied at 17 ahead of p17 and a placed before B.
        // The hidden entry is dropped, and the list is cut at 15 rows, from a and B down to p5.
        assertEquals("a B p17 p16 p15 p14 p13 p12 p11 p10 p9 p8 p7 p6 p5", String.join(" ", rows.stream().map(r -> p.plainText(r[0])).toList()));

        pl.setHealth(0);
        Main.run("tick");
        assertTrue(p.isDeathScreen(p.currentScreen()) && g.dead());
        assertEquals("Player died", p.deathMessage(p.currentScreen()));
        var lost = new DisconnectedScreen(null, Component.translatable("disconnect.lost"), Component.translatable("a", Component.translatable("b")));
        // The reason's key comes first, followed by the details' key and its nested argument keys,
        // in order.
        assertEquals(List.of("disconnect.lost", "a", "b"), p.disconnectKeys(lost));
    }

    @Test
    void chatCalls() {
        Main.run("world");
        Component hi = Component.literal("hello");
        var d = (Component) p.decorateChat(hi, "[A] ", " !", "copied");
        // decorateChat wraps the text in the prefix and suffix and makes a click copy the given
        // string.
        assertEquals(List.of("[A] hello !", new ClickEvent.CopyToClipboard("copied")), List.of(d.getString(), d.getStyle().clickEvent()));
        var link = (Component) p.chatLink(hi, " [id]", "Copy the id", "1234");
        // The label is the second sibling, after the original text.
        var label = link.getSiblings().get(1).getStyle();
        assertEquals(List.of("hello [id]", new ClickEvent.CopyToClipboard("1234"), "Copy the id"),
                List.of(link.getString(), label.clickEvent(), ((HoverEvent.ShowText) label.hoverEvent()).value().getString()));

        var chat = mc.gui.hud.getChat();
        Component a = Component.literal("a"), b = Component.literal("b");
        chat.addMessage(a);
        chat.addMessage(b);
        // A new component with the same text does not match; only the instance that was added is
        // removed, newest first.
        assertFalse(p.removeNewestChat(Component.literal("b")));
        assertTrue(p.removeNewestChat(b));
        assertTrue(p.removeNewestChat(a)); // the chat is left as it was

        p.openChat("/say hi");
        assertEquals("/say hi", p.chatInput());
        p.setChatInput("typed");
        // Typed text is appended to what setChatInput put in the box.
        Main.run("type !");
        assertEquals("typed!", p.chatInput());
    }
}
