package com.allavel.client.feature;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.bench.BenchStats;
import com.allavel.client.core.bench.FrameSampler;
import com.allavel.client.platform.Game;
import com.allavel.client.platform.LoaderEnv;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * Built-in benchmark.
 *
 * <p>After a warm-up the camera turns steadily, 360° in {@code seconds} seconds, at a slight
 * pitch. Meanwhile the frames are counted, and at the end they are written as JSON to the result
 * file.
 *
 * <p>It counts the frames itself and records {@code game.fps()} beside them for each second.
 */
public final class Benchmark {

    /** The result file. The benchmark runs only when it is set. */
    public static final String PROP_OUT = "allavel.benchmark.out";
    /** Length of the measuring phase in seconds. The benchmark runs only when it is above 0. */
    public static final String PROP_SECONDS = "allavel.benchmark.seconds";
    /** Warm-up in seconds. Default 15. */
    public static final String PROP_WARMUP = "allavel.benchmark.warmup";

    /** Version of the written format. */
    public static final int SCHEMA = 1;

    /** Camera pitch during the run, in degrees. */
    static final float PAN_PITCH = 10f;

    private enum State { WAIT_WORLD, WARMUP, MEASURE, DONE }

    /** Minimum gap between two evaluated calls: 500 µs. Calls closer than that are skipped. */
    static final long MIN_GAP_NANOS = 500_000L;

    private static final Path OUT = path(System.getProperty(PROP_OUT));
    private static final int SECONDS = intProperty(PROP_SECONDS, 0);
    /**
     * A negative warm-up is clamped to 0. Warm-up then ends on the next evaluated call.
     */
    private static final int WARMUP_SECONDS = Math.max(0, intProperty(PROP_WARMUP, 15));
    /**
     * All three properties are read once when the class loads, so setting them later has no
     * effect. A run needs both an output path and SECONDS greater than 0.
     */
    private static final boolean ARMED = OUT != null && SECONDS > 0;

    private static State state = State.WAIT_WORLD;
    private static long last;
    private static long phaseStart;
    private static boolean interrupted;
    private static boolean announced;

    private static final FrameSampler SAMPLER = new FrameSampler();

    /** Counts per second: the frames counted here and {@code Game.fps()} side by side. */
    private static long secondStart;
    private static int secondFrames;
    private static final List<int[]> SECONDS_LOG = new ArrayList<>();

    private Benchmark() {}

    /** Whether a run is set up and not yet finished. */
    public static boolean active() {
        return ARMED && state != State.DONE;
    }

    /**
     * Called every frame to drive the run. Calls closer than {@link #MIN_GAP_NANOS} to the
     * previous one are skipped.
     */
    public static void onFrame() {
        // Any exception leaves the run in DONE, so a fault is logged once instead of on every
        // frame.
        if (!ARMED || state == State.DONE || !AllavelClient.isReady()) return;
        try {
            step(System.nanoTime());
        } catch (RuntimeException e) {
            // Log, stop, keep playing.
            state = State.DONE;
            AllavelClient.LOGGER.error("Benchmark failed; stopping it", e);
        }
    }

    /**
     * Turns the camera steadily during warm-up and measuring: one turn every {@link #SECONDS}
     * seconds.
     */
    public static float cameraYaw(float original) {
        if (!ARMED || !(state == State.WARMUP || state == State.MEASURE)) return original;
        // Example: with SECONDS = 60 and 15 s into the phase, turns is 0.25, which gives 0.25 *
        // 360 - 180 = -90 degrees. Taking only the fraction keeps the result in [-180, 180).
        // Because phaseStart is reset when measuring begins, the pan starts over at that point.
        double turns = (System.nanoTime() - phaseStart) / (SECONDS * 1_000_000_000d);
        return (float) ((turns - Math.floor(turns)) * 360d - 180d);
    }

    public static float cameraPitch(float original) {
        return ARMED && (state == State.WARMUP || state == State.MEASURE) ? PAN_PITCH : original;
    }

    private static void step(long now) {
        // A skipped call leaves last unchanged, so its time is folded into the next recorded
        // delta. last == 0 marks the first call, which has no delta.
        if (last != 0L && now - last < MIN_GAP_NANOS) return;
        long delta = last == 0L ? 0L : now - last;
        last = now;
        Game game = AllavelClient.game();

        switch (state) {
            case WAIT_WORLD -> {
                if (!announced) {
                    announced = true;
                    AllavelClient.LOGGER.info(
                            "Benchmark armed: {} s of 360-degree pan after a {} s warm-up, result to {}",
                            SECONDS, WARMUP_SECONDS, OUT);
                }
                // Warm-up starts only once the player is in a world and no screen is open.
                if (game.inWorld() && game.hasPlayer()
                        && AllavelClient.platform().currentScreen() == null) {
                    state = State.WARMUP;
                    phaseStart = now;
                    AllavelClient.LOGGER.info("Benchmark: warm-up started");
                }
            }

            case WARMUP -> {
                if (now - phaseStart >= WARMUP_SECONDS * 1_000_000_000L) {
                    state = State.MEASURE;
                    phaseStart = now;
                    secondStart = now;
                    secondFrames = 0;
                    // Resetting here keeps warm-up frames out of the statistics and out of the
                    // per-second log.
                    SAMPLER.reset();
                    SECONDS_LOG.clear();
                    interrupted = false;
                    AllavelClient.LOGGER.info("Benchmark: measuring for {} s", SECONDS);
                }
            }

            case MEASURE -> {
                // The first measured delta reaches back to the last warm-up call.
                SAMPLER.record(delta);
                secondFrames++;

                // An open screen or leaving the world is noted in the result.
                if (AllavelClient.platform().currentScreen() != null || !game.inWorld()) {
                    interrupted = true;
                }

                if (now - secondStart >= 1_000_000_000L) {
                    // Divide by the time actually passed, not by exactly one second.
                    double elapsed = (now - secondStart) / 1e9;
                    // Example: 61 frames over 1.02 s gives 59.8, which rounds to 60.
                    int counted = (int) Math.round(secondFrames / elapsed);
                    int vanilla = game.fps();
                    SECONDS_LOG.add(new int[]{counted, vanilla});
                    AllavelClient.LOGGER.info("Benchmark: {} frames/s counted, game.fps() {}",
                            counted, vanilla);
                    secondStart = now;
                    secondFrames = 0;
                }

                // Any partial second after the last full one is not added to SECONDS_LOG.
                if (now - phaseStart >= SECONDS * 1_000_000_000L) finish(game);
            }

            // onFrame returns before calling step once the state is DONE.
            case DONE -> { }
        }
    }

    private static void finish(Game game) {
        // DONE is set before writing, so a failed write is not retried on later frames.
        state = State.DONE;
        BenchStats stats = SAMPLER.stats();
        try {
            write(OUT, result(game, stats));
            AllavelClient.LOGGER.info("Benchmark finished: {} (interrupted: {}), result written to {}",
                    stats, interrupted, OUT);
        } catch (IOException | RuntimeException e) {
            AllavelClient.LOGGER.error("Benchmark: could not write the result to {}", OUT, e);
        }
    }

    // ---------- Result ----------

    private static JsonObject result(Game game, BenchStats stats) {
        JsonObject o = new JsonObject();
        o.addProperty("schema", SCHEMA);
        o.addProperty("modVersion", AllavelClient.version());
        o.addProperty("mc", LoaderEnv.get().modVersion("minecraft"));
        o.addProperty("loader", LoaderEnv.get().name());
        // This approximates when measuring began by subtracting the measured span from the current
        // wall clock. With SECONDS = 60 that is 60 000 ms earlier.
        o.addProperty("startedAt", System.currentTimeMillis() - SECONDS * 1000L);
        o.addProperty("seconds", SECONDS);
        o.addProperty("warmupSeconds", WARMUP_SECONDS);
        o.addProperty("interrupted", interrupted);

        // The settings the measurement ran with.
        Path gameDir = LoaderEnv.get().configDir().getParent();
        Options opt = Options.read(gameDir == null ? null : gameDir.resolve("options.txt"));
        o.addProperty("optionsFound", opt.found);
        o.addProperty("renderDistance", opt.renderDistance);
        o.addProperty("vsync", opt.vsync);
        o.addProperty("maxFps", opt.maxFps);

        List<String> mods = modFiles(gameDir == null ? null : gameDir.resolve("mods"));
        o.addProperty("modCount", mods.size());
        JsonArray names = new JsonArray();
        for (String m : mods) names.add(new JsonPrimitive(m));
        o.add("modFiles", names);

        JsonObject s = new JsonObject();
        s.addProperty("frames", stats.frames());
        s.addProperty("dropped", stats.dropped());
        s.addProperty("durationSeconds", stats.durationSeconds());
        s.addProperty("avgFps", stats.avgFps());
        s.addProperty("low1Fps", stats.low1Fps());
        s.addProperty("low01Fps", stats.low01Fps());
        s.addProperty("worstFrameMs", stats.worstFrameMs());
        o.add("stats", s);

        JsonArray per = new JsonArray();
        double counted = 0, vanilla = 0;
        for (int[] pair : SECONDS_LOG) {
            JsonObject p = new JsonObject();
            p.addProperty("counted", pair[0]);
            p.addProperty("gameFps", pair[1]);
            per.add(p);
            counted += pair[0];
            vanilla += pair[1];
        }
        o.add("perSecond", per);

        // When no full second was logged, the means are left out rather than dividing by zero.
        if (!SECONDS_LOG.isEmpty()) {
            o.addProperty("countedFpsMean", counted / SECONDS_LOG.size());
            o.addProperty("gameFpsMean", vanilla / SECONDS_LOG.size());
        }
        return o;
    }

    /** Writes a temporary file first, then moves it, so there is never a half-written result. */
    private static void write(Path out, JsonObject json) throws IOException {
        Path parent = out.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        // The temporary file sits next to the target, so the move stays within one directory.
        Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
        Files.write(tmp, new GsonBuilder().setPrettyPrinting().create()
                .toJson(json).getBytes(StandardCharsets.UTF_8));
        try {
            Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException atomicUnsupported) {
            Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static List<String> modFiles(Path dir) {
        List<String> out = new ArrayList<>();
        if (dir == null || !Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.list(dir)) {
            s.map(p -> p.getFileName().toString())
                    .filter(n -> n.toLowerCase(Locale.ROOT).endsWith(".jar"))
                    .forEach(out::add);
        } catch (IOException e) {
            AllavelClient.LOGGER.warn("Benchmark: could not list the mods folder", e);
        }
        // Files.list gives no defined order, so sorting keeps the list comparable between runs.
        Collections.sort(out);
        return out;
    }

    /** Just the fields the result needs; not a general options.txt reader. */
    static final class Options {
        boolean found;
        /**
         * These defaults are reported when the file or a field is missing, or when a number fails
         * to parse.
         */
        int renderDistance = 12;
        boolean vsync = true;
        int maxFps = 120;

        static Options read(Path file) {
            Options o = new Options();
            if (file == null || !Files.isRegularFile(file)) return o;
            try {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int colon = line.indexOf(':');
                    // Lines without a colon or with an empty key are skipped. Only the first colon
                    // splits the line, so a value may itself contain colons.
                    if (colon <= 0) continue;
                    String key = line.substring(0, colon);
                    String value = line.substring(colon + 1).trim();
                    try {
                        switch (key) {
                            case "renderDistance" -> o.renderDistance = Integer.parseInt(value);
                            // parseBoolean never throws. Any value other than "true" (ignoring
                            // case) gives false.
                            case "enableVsync" -> o.vsync = Boolean.parseBoolean(value);
                            case "maxFps" -> o.maxFps = Integer.parseInt(value);
                            default -> { }
                        }
                    } catch (NumberFormatException skipped) {
                        // A broken field must not take the rest down with it
                    }
                }
                // found is true once the file was read, even if none of the three keys were
                // present.
                o.found = true;
            } catch (IOException e) {
                AllavelClient.LOGGER.warn("Benchmark: could not read options.txt", e);
            }
            return o;
        }
    }

    private static Path path(String value) {
        // A missing or blank path leaves OUT null, which keeps the benchmark unarmed.
        if (value == null || value.trim().isEmpty()) return null;
        try {
            // An invalid path string is treated like a missing one.
            return Paths.get(value.trim());
        } catch (RuntimeException invalid) {
            return null;
        }
    }

    private static int intProperty(String name, int fallback) {
        try {
            // A missing property becomes "", which fails to parse and yields the fallback.
            return Integer.parseInt(System.getProperty(name, "").trim());
        } catch (NumberFormatException notAnInt) {
            return fallback;
        }
    }
}
