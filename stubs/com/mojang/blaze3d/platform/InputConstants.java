// Stand-in for Mojang's InputConstants: SDL key and mouse codes, names, held keys.
package com.mojang.blaze3d.platform;

import java.util.*;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final Set<Integer> HELD = new HashSet<>();
	public static Key getKey(String name) { return Type.BY_NAME.getOrDefault(name, Type.BY_NAME.get("key.keyboard.unknown")); }
	public static Key getKey(KeyEvent event) { return Type.KEYBOARD.getOrCreate(event.key()); }
	/**
	 * Answers from HELD alone, unlike Minecraft, which asks the window for the key's state.
	 */
	public static boolean isKeyDown(int code) { return HELD.contains(code); }

	public enum Type {
		KEYBOARD, MOUSE;
		private static final Map<String, Key> BY_NAME = new HashMap<>();
		private final Map<Integer, Key> codes = new HashMap<>();
		static {
			for (int i = 0; i < 26; i++) KEYBOARD.add(4 + i, "" + (char) ('a' + i));
			for (int i = 0; i < 10; i++) KEYBOARD.add(30 + i, "" + (i + 1) % 10);
			for (int i = 1; i < 13; i++) KEYBOARD.add(57 + i, "f" + i);
			for (String s : "-1 unknown,40 enter,41 escape,42 backspace,43 tab,44 space,79 right,80 left,81 down,82 up,224 left.control,225 left.shift,228 right.control,229 right.shift".split(","))
				KEYBOARD.add(Integer.parseInt(s.split(" ")[0]), s.split(" ")[1]);
			MOUSE.add(1, "left");
			MOUSE.add(2, "middle");
			MOUSE.add(3, "right");
		}

		Key add(int code, String suffix) {
			Key key = new Key((this == KEYBOARD ? "key.keyboard." : "key.mouse.") + suffix, code, this);
			codes.put(code, key);
			BY_NAME.put(key.name, key);
			return key;
		}
		public Key getOrCreate(int code) { return codes.containsKey(code) ? codes.get(code) : this == MOUSE ? add(code, "" + code) : new Key("key.keyboard.unknown", code, this); }
	}

	public record Key(String name, int value, Type type) {
		public String getName() { return name; }
		public int getValue() { return value; }
		public Type getType() { return type; }
		public Component getDisplayName() {
			String b = Language.title(name.substring(type == Type.MOUSE ? 10 : 13).replace('.', '_'));
			return Component.literal(type == Type.KEYBOARD ? b : Character.isDigit(b.charAt(0)) ? "Button " + b : b + " Button");
		}
	}
}
