package com.allavel.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.allavel.client.core.folder.FolderPlayer;
import com.allavel.client.core.media.MediaSnapshot;
import com.allavel.client.core.radio.RadioStreamPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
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
    int vanillaStops;
    final ExternalMusic em = new ExternalMusic(() -> vanillaStops++, () -> "AllavelClient/test");

    @BeforeAll
    static void boot() {
        Main.boot(Path.of("target/game"));
    }

    @AfterEach
    void off() {
        em.shutdown();
    }

    void tickUntil(String source, String path, BooleanSupplier done) throws InterruptedException {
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
        tickUntil("folder", empty.toString(), () -> em.folderStatus().state == FolderPlayer.State.EMPTY);
        assertFalse(em.holdsVanilla());
        int stops = vanillaStops;
        tickUntil("folder", MUSIC.toString(), () -> em.folderStatus().state == FolderPlayer.State.PLAYING);
        assertEquals("Second", em.folderStatus().title);
        assertEquals("High Tone", em.folderStatus().artist);
        assertTrue(em.holdsVanilla());
        assertEquals(stops + 1, vanillaStops);
        em.folderPause(true);
        tickUntil("folder", MUSIC.toString(), () -> em.folderStatus().state == FolderPlayer.State.PAUSED);
        assertTrue(em.holdsVanilla());
        em.folderPause(false);
        em.folderNext();
        tickUntil("folder", MUSIC.toString(), () -> "First".equals(em.folderStatus().title));
        em.tick(true, "game", MUSIC.toString(), null);
        assertFalse(em.holdsVanilla());
        assertEquals(FolderPlayer.State.IDLE, em.folderStatus().state);
    }

    @Test
    void radioFollowsTheStation() throws Exception {
        RadioServer station = RadioServer.start(MUSIC, 0, 0);
        System.setProperty("allavel.radio.feed", station.feedUrl());
        try {
            tickUntil("radio", "", () -> em.radioState() == RadioStreamPlayer.State.PLAYING);
            assertTrue(em.holdsVanilla());
            String first = em.radioPoller().latest().now.streamUrl;
            tickUntil("radio", "", () -> !first.equals(em.radioPoller().latest().now.streamUrl));
            em.tick(false, "radio", "", null);
            assertFalse(em.holdsVanilla());
            assertEquals(RadioStreamPlayer.State.IDLE, em.radioState());
        } finally {
            station.stop();
        }
    }

    static boolean onPath(String program) {
        return Stream.of(System.getenv("PATH").split(":")).anyMatch(d -> Files.isExecutable(Path.of(d, program)));
    }

    static String playerctl(String what) throws Exception {
        Process p = new ProcessBuilder("playerctl", what).redirectError(Redirect.DISCARD).start();
        return new String(p.getInputStream().readAllBytes()).strip();
    }

    @Test
    void systemPlayerIsReadAndPausedWhenAnotherSourceTakesOver() throws Exception {
        assumeTrue(onPath("dbus-daemon") && onPath("mpv") && onPath("playerctl"), "needs dbus-daemon, mpv, playerctl");
        String bus = System.getenv("DBUS_SESSION_BUS_ADDRESS");
        Files.deleteIfExists(Path.of(bus.substring(bus.indexOf('=') + 1)));
        Process dbus = new ProcessBuilder("dbus-daemon", "--session", "--nofork", "--print-address=1",
                "--address=" + bus).redirectError(Redirect.DISCARD).start();
        new BufferedReader(new InputStreamReader(dbus.getInputStream())).readLine();
        Process mpv = new ProcessBuilder("mpv", "--no-video", "--ao=null", "--loop", "--no-terminal",
                MUSIC.resolve("Low Tone - First.m4a").toString()).redirectOutput(Redirect.DISCARD).start();
        try {
            tickUntil("system", "", em::holdsVanilla);
            MediaSnapshot s = em.hub().latest().snapshot();
            assertEquals("First", s.title);
            assertEquals("Low Tone", s.artist);
            em.tick(true, "game", "", null);
            assertFalse(em.holdsVanilla());
            tickUntil("game", "", () -> {
                try {
                    return playerctl("status").equals("Paused");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            mpv.destroy();
            dbus.destroy();
            mpv.waitFor();
            dbus.waitFor();
        }
    }
}
