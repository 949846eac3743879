// Stand-in for Minecraft's DataComponentPatch: a stack's data beyond its item's defaults.
package net.minecraft.core.component;
import java.util.*;
public final class DataComponentPatch {
	private final Map<DataComponentType<?>, Object> map = new TreeMap<>(Comparator.comparing(DataComponentType::id));
	public boolean isEmpty() { return map.isEmpty(); }
	@SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) map.get(type); }
	/**
	 * A null value drops the entry, unlike Minecraft, where a patch can also record a removal.
	 */
	public <T> void set(DataComponentType<T> type, T value) { if (value == null) map.remove(type); else map.put(type, value); }
	public DataComponentPatch copy() { DataComponentPatch p = new DataComponentPatch(); p.map.putAll(map); return p; }
	public boolean equals(Object o) { return o instanceof DataComponentPatch p && p.map.equals(map); }
	public int hashCode() { return map.hashCode(); }
	public String toString() { return map.toString(); }
}
