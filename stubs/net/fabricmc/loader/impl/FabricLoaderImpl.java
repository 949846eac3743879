// Stand-in for Fabric Loader's implementation: the mods of every fabric.mod.json on the class path plus "minecraft".
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.loader.api.*;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	private final Map<String, Mod> mods = new LinkedHashMap<>();
	private Path gameDir = Path.of(System.getProperty("game.dir", "run"));

	record Mod(String id, String version, JsonObject json) implements ModContainer, ModMetadata, Version {
		public ModMetadata getMetadata() { return this; }
		public String getId() { return id; }
		public Version getVersion() { return this; }
		public String getFriendlyString() { return version; }
		List<String> strings(String key, String sub) {
			JsonElement e = sub == null ? json.get(key) : json.has(key) ? json.getAsJsonObject(key).get(sub) : null;
			List<String> out = new ArrayList<>();
			if (e != null) for (JsonElement s : (JsonArray) e) out.add(s.getAsString());
			return out;
		}
	}

	private FabricLoaderImpl() {
		mods.put("minecraft", new Mod("minecraft", "26.1", new JsonObject()));
		try {
			for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
					String id = json.get("id").getAsString();
					// The first jar with an id wins silently, where Fabric Loader stops on
					// duplicate ids.
					mods.putIfAbsent(id, new Mod(id, json.get("version").getAsString(), json));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void setGameDir(Path dir) { gameDir = dir; }
	@Override public Path getGameDir() { return gameDir; }
	@Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

	@Override
	public Path getConfigDir() {
		Path dir = gameDir.resolve("config");
		try {
			return Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Mod mod : mods.values()) {
			for (String name : mod.strings("entrypoints", key)) {
				try {
					// Only class-name strings with a no-argument constructor; Fabric also takes
					// adapter objects and method or field references.
					out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not create entrypoint " + name + " of " + mod.id, e);
				}
			}
		}
		return out;
	}

	public List<String> mixinConfigs() {
		List<String> out = new ArrayList<>();
		// Object entries, which Fabric accepts with an environment, fail here.
		for (Mod mod : mods.values()) out.addAll(mod.strings("mixins", null));
		return out;
	}
}
