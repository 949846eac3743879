// Stand-in for Minecraft's Holder: a registry value and its key.
package net.minecraft.core;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
public record Holder<T>(T value, ResourceKey<T> key) {
	public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
	public String toString() { return String.valueOf(key); }
}
