// Stand-in for Minecraft's Options (and OptionInstance), saved in options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import net.minecraft.client.sounds.MusicManager.MusicFrequency;
import net.minecraft.sounds.SoundSource;

public class Options {
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	public final KeyMapping keyUp = key("key.forward", 26), keyLeft = key("key.left", 4), keyDown = key("key.back", 22), keyRight = key("key.right", 7),
			keyJump = key("key.jump", 44), keyShift = key("key.sneak", 225), keySprint = key("key.sprint", 224), keyChat = key("key.chat", 23),
			keyPlayerList = key("key.playerlist", 43), keyScreenshot = key("key.screenshot", 59), keyAttack = key("key.attack", -1), keyUse = key("key.use", -3);
	private final Map<String, OptionInstance<?>> options = new LinkedHashMap<>();
	private final OptionInstance<Boolean> toggleSprint = option("toggleSprint", false, Boolean::valueOf), toggleCrouch = option("toggleCrouch", false, Boolean::valueOf);
	private final OptionInstance<MusicFrequency> musicFrequency = option("musicFrequency", MusicFrequency.DEFAULT, MusicFrequency::valueOf);
	private final Path file;
	private CameraType cameraType = CameraType.FIRST_PERSON;
	public boolean smoothCamera, hideGui;

	public Options(Path gameDir) {
		file = gameDir.resolve("options.txt");
		for (SoundSource s : SoundSource.values()) option("soundCategory_" + s.getName(), 1.0, Double::valueOf);
	}
	private KeyMapping key(String name, int code) {
		keyMappings.add(new KeyMapping(name, code < 0 ? InputConstants.Type.MOUSE : InputConstants.Type.KEYBOARD, Math.abs(code), null));
		return keyMappings.get(keyMappings.size() - 1);
	}
	private <T> OptionInstance<T> option(String key, T value, Function<String, T> parser) {
		options.put(key, new OptionInstance<>(value, parser));
		return (OptionInstance<T>) options.get(key);
	}
	public OptionInstance<Boolean> toggleSprint() { return toggleSprint; }
	public OptionInstance<Boolean> toggleCrouch() { return toggleCrouch; }
	public OptionInstance<MusicFrequency> musicFrequency() { return musicFrequency; }
	public CameraType getCameraType() { return cameraType; }
	public void setCameraType(CameraType type) { cameraType = type; }
	public float getSoundSourceVolume(SoundSource source) { return getSoundSourceOptionInstance(source).get().floatValue(); }
	public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) { return (OptionInstance<Double>) options.get("soundCategory_" + source.getName()); }

	/**
	 * A read error is thrown as UncheckedIOException, unlike Minecraft, which logs a failed load
	 * and keeps its defaults.
	 */
	public void load() {
		try {
			for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
				String k = line.substring(0, Math.max(0, line.indexOf(':'))), v = line.substring(line.indexOf(':') + 1);
				if (options.containsKey(k)) options.get(k).parse(v);
				for (KeyMapping m : keyMappings) if (k.equals("key_" + m.getName())) m.setKey(InputConstants.getKey(v));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A failed write is thrown too, where Minecraft only logs it.
	 */
	public void save() {
		List<String> lines = new ArrayList<>();
		options.forEach((k, o) -> lines.add(k + ":" + (o.get() instanceof Enum<?> e ? e.name() : o.get())));
		keyMappings.forEach(m -> lines.add("key_" + m.getName() + ":" + m.saveString()));
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class OptionInstance<T> {
		private final Function<String, T> parser;
		private T value;
		OptionInstance(T value, Function<String, T> parser) { this.value = value; this.parser = parser; }
		public T get() { return value; }
		public void set(T value) { this.value = value; }
		void parse(String s) { value = parser.apply(s); }
	}
}
