/*
 * Exercises ExternalMusic directly and through the client menu, for three sources. These are a
 * music folder, a radio station served locally by RadioServer, and a system player: mpv on its own
 * session bus, controlled with playerctl. The tests call tick(active, source, path, null) in a
 * loop until the expected state shows. Whether the game's own music is held is checked through
 * holdsVanilla and through the counter that the first constructor lambda bumps. Each test shuts
 * the instance down afterwards.
 */
package com.allavel.client.module.impl;

import static com.allavel.client.Console.clickText;
import static com.allavel.client.Console.drawn;
import static com.allavel.client.Console.reset;
import static com.allavel.client.Console.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.allavel.client.Console;
import com.allavel.client.Modules;
import com.allavel.client.core.folder.FolderPlayer;
import com.allavel.client.core.media.MediaSnapshot;
import com.allavel.client.core.radio.RadioStreamPlayer;
import com.allavel.client.ui.T;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import radiostub.RadioServer;

/** Audio goes to the output the build names (ALSA's null device); the system player is mpv on a private bus. */
class ExternalMusicTest {
    static final Path MUSIC = Path.of("src/test/resources/music");
    /**
     * Counts calls of the stop callback handed to ExternalMusic.
     */
    int vanillaStops;
    final ExternalMusic em = new ExternalMusic(() -> vanillaStops++, () -> "AllavelClient/test");

    @BeforeAll
    static void boot() {
        // Boots the game once for the whole class; the menu tests also reach it through Console.
        Main.boot(Path.of("target/game"));
    }

    @AfterEach
    void off() {
        // Stops whatever player the test started, so none keeps playing into the next test.
        em.shutdown();
    }

    void tickUntil(String source, String path, BooleanSupplier done) throws InterruptedException {
        // Ticks every 50 ms for at most 200 rounds, about ten seconds; once the condition holds,
        // it ticks one more time before returning.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            em.tick(true, source, path, null);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
        em.tick(true, source, path, null);
    }

    @Test
    void folderPlaysInNameOrderHoldsTheGameMusicAndFollowsPauseAndNext(@TempDir Path empty) throws Exception {
        em.tick(true, "folder", "", null);
        // An empty folder gives EMPTY and must not hold the game's music.
        tickUntil("folder", empty.toString(), () -> em.folderStatus().state == FolderPlayer.State.EMPTY);
        assertFalse(em.holdsVanilla());
        int stops = vanillaStops;
        tickUntil("folder", MUSIC.toString(), () -> em.folderStatus().state == FolderPlayer.State.PLAYING);
        // Files play in name order, so the track titled Second comes first here.
        assertEquals("Second", em.folderStatus().title);
        assertEquals("High Tone", em.folderStatus().artist);
        assertTrue(em.holdsVanilla());
        // Taking over from the game's music calls the stop callback exactly once.
        assertEquals(stops + 1, vanillaStops);
        em.folderPause(true);
        tickUntil("folder", MUSIC.toString(), () -> em.folderStatus().state == FolderPlayer.State.PAUSED);
        // While paused, the folder player still keeps the game's music held.
        assertTrue(em.holdsVanilla());
        em.folderPause(false);
        em.folderNext();
        tickUntil("folder", MUSIC.toString(), () -> "First".equals(em.folderStatus().title));
        // Switching the source to game releases the music and leaves the folder player IDLE.
        em.tick(true, "game", MUSIC.toString(), null);
        assertFalse(em.holdsVanilla());
        assertEquals(FolderPlayer.State.IDLE, em.folderStatus().state);
    }

    @Test
    void radioFollowsTheStation() throws Exception {
        RadioServer station = RadioServer.start(MUSIC, 0, 0);
        // ExternalMusic takes the station's feed address from this system property.
        System.setProperty("allavel.radio.feed", station.feedUrl());
        try {
            tickUntil("radio", "", () -> em.radioState() == RadioStreamPlayer.State.PLAYING);
            assertTrue(em.holdsVanilla());
            String first = em.radioPoller().latest().now.streamUrl;
            // Waits until the feed reports a different stream URL, meaning the station has moved
            // on to another track.
            tickUntil("radio", "", () -> !first.equals(em.radioPoller().latest().now.streamUrl));
            // An inactive tick releases the game's music and returns the radio to IDLE.
            em.tick(false, "radio", "", null);
            assertFalse(em.holdsVanilla());
            assertEquals(RadioStreamPlayer.State.IDLE, em.radioState());
        } finally {
            station.stop();
        }
    }

    static boolean onPath(String program) {
        // PATH is split on ':', and the program counts as present if any listed directory holds an
        // executable of that name.
        return Stream.of(System.getenv("PATH").split(":")).anyMatch(d -> Files.isExecutable(Path.of(d, program)));
    }

    static String playerctl(String what) throws Exception {
        Process p = new ProcessBuilder("playerctl", what).redirectError(Redirect.DISCARD).start();
        // Only stdout is kept, stripped of surrounding whitespace; stderr is discarded.
        return new String(p.getInputStream().readAllBytes()).strip();
    }

    /** mpv playing the first track on a private session bus; closing it ends both. */
    static AutoCloseable mpv() throws Exception {
        // The test is skipped rather than failed when any of the three tools is missing.
        assumeTrue(onPath("dbus-daemon") && onPath("mpv") && onPath("playerctl"), "needs dbus-daemon, mpv, playerctl");
        String bus = System.getenv("DBUS_SESSION_BUS_ADDRESS");
        // The text after the first '=' of the bus address is taken as a socket path, and a
        // leftover file at that path is removed before dbus-daemon listens there.
        Files.deleteIfExists(Path.of(bus.substring(bus.indexOf('=') + 1)));
        Process dbus = new ProcessBuilder("dbus-daemon", "--session", "--nofork", "--print-address=1",
                "--address=" + bus).redirectError(Redirect.DISCARD).start();
        // Reading the printed address blocks until the daemon is up, so mpv starts with a bus to
        // register on.
        new BufferedReader(new InputStreamReader(dbus.getInputStream())).readLine();
        // No video, the null audio output and looping keep mpv playing the track silently for as
        // long as the test needs.
        Process mpv = new ProcessBuilder("mpv", "--no-video", "--ao=null", "--loop", "--no-terminal",
                MUSIC.resolve("Low Tone - First.m4a").toString()).redirectOutput(Redirect.DISCARD).start();
        return () -> {
            // Both processes are destroyed before either is waited on, and the waits keep them
            // from outliving the test.
            mpv.destroy();
            dbus.destroy();
            mpv.waitFor();
            dbus.waitFor();
        };
    }

    @Test
    void systemPlayerIsReadAndPausedWhenAnotherSourceTakesOver() throws Exception {
        try (AutoCloseable player = mpv()) {
            // Once ExternalMusic has read mpv's track, it holds the game's music.
            tickUntil("system", "", em::holdsVanilla);
            MediaSnapshot s = em.hub().latest().snapshot();
            assertEquals("First", s.title);
            assertEquals("Low Tone", s.artist);
            // Handing over to the game source must pause mpv, so playerctl status is polled until
            // it reports Paused.
            em.tick(true, "game", "", null);
            assertFalse(em.holdsVanilla());
            tickUntil("game", "", () -> {
                try {
                    return playerctl("status").equals("Paused");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    /** The game with the client menu open, the music module's rows in view. */
    static Modules menu(String source) {
        Modules m = Console.boot();
        set(m.music, "source", source);
        set(m.music, "folder", MUSIC.toString());
        // Right shift opens the client menu, and four scrolls bring the music rows into view.
        Console.run("world", "key key.keyboard.right.shift");
        for (int i = 0; i < 4; i++) Main.run("scroll 200 100 -1");
        return m;
    }

    /** Ticks the game until a frame draws {@code text}; that frame. */
    static List<String> frameWith(String text) throws InterruptedException {
        // Each round ticks and draws one frame, waiting 50 ms between rounds, for at most 200
        // rounds.
        for (int i = 0; i < 200; i++) {
            List<String> f = Console.run("tick", "frame");
            if (drawn(f, text)) return f;
            Thread.sleep(50);
        }
        throw new AssertionError(text + " not drawn");
    }

    @Test
    void menuShowsTheFolderTrackAndPausesSkipsAndGoesBackButNotForAnotherSource() throws Exception {
        Modules m = menu("folder");
        String now = T.tr("enzonicclient.setting.music.folderNow");
        String skip = T.tr("enzonicclient.setting.music.folderSkip");
        try {
            // Skipped while paused, so that no track ends by itself in between.
            clickText(frameWith("PLAYING · Second — High Tone"), now);
            // Clicking the now-playing row paused the track, and the player still holds the game's
            // music while paused.
            List<String> paused = frameWith("PAUSED · Second — High Tone");
            assertTrue(m.music.holdsVanilla());
            clickText(paused, skip);
            clickText(frameWith("PAUSED · First — Low Tone"), skip, 1);
            clickText(frameWith("PAUSED · Second — High Tone"), now);
            frameWith("PLAYING · Second — High Tone");
            set(m.music, "source", "game");
            // With another source chosen, the folder status text is gone; clicking the row then
            // neither starts the folder player nor holds the music.
            List<String> f = Console.run("tick", "frame");
            assertFalse(f.stream().anyMatch(l -> l.contains(" · ")), f::toString);
            clickText(f, now);
            assertFalse(m.music.holdsVanilla());
            assertEquals(FolderPlayer.State.IDLE, m.music.external.folderStatus().state);
        } finally {
            // Runs even when an assertion fails, so the next test does not start with the menu
            // open or inside the world.
            reset(m.music);
            Console.run("esc", "tick", "leave");
        }
    }

    @Test
    void menuShowsTheSystemPlayerAndItsRowPausesAndPlaysIt() throws Exception {
        try (AutoCloseable player = mpv()) {
            Modules m = menu("system");
            String row = T.tr("enzonicclient.setting.music.systemNow");
            try {
                clickText(frameWith("First — Low Tone · PLAYING"), row);
                List<String> paused = frameWith("First — Low Tone · PAUSED");
                // The row's click reaches mpv itself, as playerctl confirms.
                assertEquals("Paused", playerctl("status"));
                clickText(paused, row);
                frameWith("First — Low Tone · PLAYING");
                assertEquals("Playing", playerctl("status"));
            } finally {
                reset(m.music);
                Console.run("esc", "tick", "leave");
            }
        }
    }
}
