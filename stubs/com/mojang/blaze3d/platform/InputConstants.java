// Stand-in for Mojang's InputConstants: SDL-numbered keys and mouse buttons, their names, and the keys the console holds.
package com.mojang.blaze3d.platform;

import java.util.*;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Set<Integer> HELD = new HashSet<>();
    private static final Map<String, Key> BY_NAME = new HashMap<>();
    public static final Key UNKNOWN = Type.KEYBOARD.add(-1, "unknown");

    static {
        for (int i = 0; i < 26; i++) Type.KEYBOARD.add(4 + i, "" + (char) ('a' + i));
        for (int i = 0; i < 10; i++) Type.KEYBOARD.add(30 + i, "" + (i + 1) % 10);
        for (int i = 1; i < 13; i++) Type.KEYBOARD.add(57 + i, "f" + i);
        for (String s : ("40 enter,41 escape,42 backspace,43 tab,44 space,74 home,76 delete,77 end,79 right,80 left,81 down,82 up,"
                + "224 left.control,225 left.shift,226 left.alt,228 right.control,229 right.shift,230 right.alt").split(","))
            Type.KEYBOARD.add(Integer.parseInt(s.split(" ")[0]), s.split(" ")[1]);
        Type.MOUSE.add(1, "left");
        Type.MOUSE.add(2, "middle");
        Type.MOUSE.add(3, "right");
    }

    public static Key getKey(String name) { return BY_NAME.getOrDefault(name, UNKNOWN); }
    public static Key getKey(KeyEvent event) { return Type.KEYBOARD.getOrCreate(event.key()); }
    public static boolean isKeyDown(int code) { return HELD.contains(code); }

    public enum Type {
        KEYBOARD, MOUSE;
        private final Map<Integer, Key> codes = new HashMap<>();

        Key add(int code, String suffix) {
            Key k = new Key((this == KEYBOARD ? "key.keyboard." : "key.mouse.") + suffix, code, this);
            codes.put(code, k);
            BY_NAME.put(k.name, k);
            return k;
        }

        public Key getOrCreate(int code) { return codes.containsKey(code) ? codes.get(code) : this == MOUSE ? add(code, "" + code) : new Key(UNKNOWN.name, code, this); }
    }

    public record Key(String name, int value, Type type) {
        public String getName() { return name; }
        public int getValue() { return value; }
        public Type getType() { return type; }

        public Component getDisplayName() {
            StringBuilder b = new StringBuilder();
            for (String w : name.substring(type == Type.MOUSE ? 10 : 13).split("\\.")) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            return Component.literal(type == Type.KEYBOARD ? "" + b : Character.isDigit(b.charAt(0)) ? "Button " + b : b + " Button");
        }
    }
}
