/*
 * Keeps a single-line edit buffer and a caret index into it. The caret is counted in UTF-16 chars
 * but moved by whole code points, so surrogate pairs are never split. Callers feed typed text
 * through insert and named key presses through key, passing a clipboard for the Ctrl shortcuts. A
 * new instance starts with the caret at the end.
 */
package com.allavel.client.core.text;

/** One line of text with a caret: typing, Backspace, Left/Right, Ctrl+V and Ctrl+C. */
public final class TextEdit {

    /** The clipboard used for copy and paste. */
    public interface Clipboard {
        String get();

        void set(String text);
    }

    private final StringBuilder text;
    private int caret;

    public TextEdit(String text) {
        this.text = new StringBuilder(text);
        this.caret = text.length();
    }

    public String text() {
        return text.toString();
    }

    public int caret() {
        return caret;
    }

    /** Inserts at the caret; control characters (line breaks too) are dropped. */
    public void insert(String s) {
        // Keeps code points from 32 up except DEL, so tab, newline and other C0 controls vanish;
        // pasting "a\nb" inserts "ab".
        String clean = s.codePoints().filter(cp -> cp >= 32 && cp != 127)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        text.insert(caret, clean);
        // The caret advances by the cleaned length in chars, which counts both halves of a
        // surrogate pair.
        caret += clean.length();
    }

    /** Applies an editing key by its vanilla name; false when the key is not one. */
    public boolean key(String keyName, boolean ctrl, Clipboard clipboard) {
        switch (keyName) {
            case "key.keyboard.backspace" -> {
                if (caret > 0) {
                    // Steps back one whole code point, so deleting an emoji removes both chars of
                    // its pair.
                    int from = text.offsetByCodePoints(caret, -1);
                    text.delete(from, caret);
                    caret = from;
                }
            }
            case "key.keyboard.left" -> caret = caret > 0 ? text.offsetByCodePoints(caret, -1) : 0;
            case "key.keyboard.right" -> caret = caret < text.length() ? text.offsetByCodePoints(caret, 1) : caret;
            case "key.keyboard.v" -> {
                if (!ctrl) return false;
                insert(clipboard.get());
            }
            case "key.keyboard.c" -> {
                if (!ctrl) return false;
                // Copy takes the whole line, since the buffer has no selection.
                clipboard.set(text.toString());
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
