/*
 * Launches the game in a separate JVM with the loader agent, a temporary game directory and the
 * benchmark properties. It drives the game through a command file, then checks both its printed
 * output and the JSON result it writes. The options, the mods folder and the commands are written
 * first, because the child reads them when it starts. The result file is read only after the
 * process has exited with status zero.
 */
package com.allavel.client.feature;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A whole short run in a fresh game process, since the properties are read when the class loads. */
class BenchmarkTest {
    @Test
    void armedRunPansTheCameraAndWritesTheResult(@TempDir Path dir) throws Exception {
        // The result must echo these values: render distance 7 and vsync off.
        Files.writeString(dir.resolve("options.txt"), "renderDistance:7\nenableVsync:false\n");
        Files.createDirectories(dir.resolve("mods"));
        // An empty jar, so the result's mod list has exactly one known entry.
        Files.writeString(dir.resolve("mods/extra.jar"), "");
        Path out = dir.resolve("result.json");
        Path commands = Files.writeString(dir.resolve("commands.txt"), "world\nframes 1\nframe\nframes 4\nquit\n");
        // Uses the same Java runtime and class path as the test; the agent jar must already be
        // built under target.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:target/loader-agent.jar", "-Dgame.dir=" + dir, "-Dallavel.benchmark.out=" + out,
                "-Dallavel.benchmark.seconds=2", "-Dallavel.benchmark.warmup=1",
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", commands.toString())
                .redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so a full pipe cannot stall the child; stderr
        // is merged into it.
        List<String> lines = new String(p.getInputStream().readAllBytes()).lines().toList();
        assertEquals(0, p.waitFor(), String.join("\n", lines));
        assertTrue(lines.stream().anyMatch(l -> l.matches("camera yaw -?[0-9.]+ pitch 10\\.0")), String.join("\n", lines));

        JsonObject r = JsonParser.parseString(Files.readString(out)).getAsJsonObject();
        JsonObject stats = r.getAsJsonObject("stats");
        // A two-second run after one second of warm-up should give well over ten frames.
        assertTrue(stats.get("frames").getAsInt() > 10);
        assertTrue(stats.get("avgFps").getAsDouble() > 0 && stats.get("worstFrameMs").getAsDouble() > 0);
        // One entry per full second; the last second ends a few frames short of the run and is left out.
        assertTrue(r.getAsJsonArray("perSecond").size() >= 1 && r.getAsJsonArray("perSecond").size() <= 2);
        assertEquals(7, r.get("renderDistance").getAsInt());
        assertFalse(r.get("vsync").getAsBoolean());
        assertEquals("extra.jar", r.getAsJsonArray("modFiles").get(0).getAsString());
        assertFalse(r.get("interrupted").getAsBoolean());
        assertEquals("26.1", r.get("mc").getAsString());
    }
}
