// Stand-in for Minecraft's Registry: values by id and ids by value.
package net.minecraft.core;
import java.util.*;
import net.minecraft.resources.Identifier;
public class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> keys = new IdentityHashMap<>();
	public <V extends T> V register(Identifier id, V value) { byId.put(id, value); keys.put(value, id); return value; }
	public Identifier getKey(T value) { return keys.get(value); }
	/**
	 * A missing id gives null, unlike Minecraft's item and block registries, which give air.
	 */
	public T getValue(Identifier id) { return byId.get(id); }
}
