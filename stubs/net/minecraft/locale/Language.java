// Stand-in for Minecraft's Language: the translation table (en_us).
package net.minecraft.locale;
import java.util.*;
public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, String> table = new HashMap<>();
	static {
		String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
		for (int i = 0; i < 10; i++) define("enchantment.level." + (i + 1), roman[i]);
		define("item.durability", "Durability: %s / %s");
		define("chat.copy.click", "Click to Copy to Clipboard");
		define("biome.minecraft.plains", "Plains");
		define("jukebox_song.minecraft.cat", "C418 - cat");
		for (String e : "speed,haste,strength,regeneration,night_vision,poison".split(",")) define("effect.minecraft." + e, title(e));
	}
	public static Language getInstance() { return INSTANCE; }
	public static void load(Map<String, String> entries) { INSTANCE.table.putAll(entries); }
	public static void define(String key, String text) { INSTANCE.table.putIfAbsent(key, text); }
	public static String title(String path) {
		StringBuilder b = new StringBuilder();
		for (String w : path.split("_")) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		return b.toString();
	}
	public boolean has(String key) { return table.containsKey(key); }
	public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
