/*
 * Helpers the tests use to boot the game, send it console lines, read its text output and set
 * module settings directly. A frame is a list of drawn lines. A text line holds x and y as its
 * second and third words and ends with the quoted string, and drawn and clickText rely on that
 * layout.
 */
package com.allavel.client;

import com.allavel.client.module.Module;
import com.google.gson.JsonPrimitive;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

/** The stand-in game's console and the modules' settings as the tests drive them. */
public final class Console {
    private Console() {
    }

    /** Starts the game once per test JVM; the modules it loaded. */
    public static Modules boot() {
        Main.boot(Path.of("target/game"));
        return AllavelClient.modules();
    }

    /** Runs the lines in order; what the last one printed. */
    public static List<String> run(String... lines) {
        List<String> out = List.of();
        // Each line's output replaces the previous one, so only the last line's output is
        // returned. With no lines the result is an empty list.
        for (String l : lines) out = Main.run(l);
        return out;
    }

    /** The lines of {@code state} whose first word is one of {@code kinds}. */
    public static List<String> state(String... kinds) {
        return Main.run("state").stream().filter(l -> List.of(kinds).contains(l.split(" ")[0])).toList();
    }

    public static boolean drawn(List<String> frame, String text) {
        // The opening quote in the pattern means the whole drawn string must equal text, not just
        // end with it.
        return frame.stream().anyMatch(l -> l.startsWith("text ") && l.endsWith("\"" + text + "\""));
    }

    /** Left-clicks the text line the frame drew for {@code label}. */
    public static void clickText(List<String> frame, String label) {
        clickText(frame, label, 0);
    }

    /** Clicks the text line the frame drew for {@code label} with the mouse button (0 left, 1 right). */
    public static void clickText(List<String> frame, String label, int button) {
        String line = frame.stream().filter(l -> l.startsWith("text ") && l.endsWith("\"" + label + "\""))
                .findFirst().orElseThrow(() -> new AssertionError(label + " not drawn"));
        // Words 1 and 2 of a text line are its x and y, so the click lands at the point where the
        // label was drawn.
        String[] p = line.split(" ");
        Main.run("click " + p[1] + " " + p[2] + " " + button);
    }

    /** Loads a boolean or text value into the module's setting {@code id}. */
    public static void set(Module m, String id, Object value) {
        // A Boolean value is loaded as a JSON boolean. Any other value is cast to String, so other
        // types throw ClassCastException.
        m.settings().stream().filter(s -> s.id.equals(id)).findFirst().orElseThrow()
                .load(value instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive((String) value));
    }

    /** The module on or off by default, with default settings. */
    public static void reset(Module m) {
        m.setEnabled(m.enabledByDefault());
        // This depends on load(null) falling back to each setting's default value.
        m.settings().forEach(s -> s.load(null));
    }
}
