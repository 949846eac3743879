// Stand-in for Minecraft's ResourceKey: an id in a named registry.
package net.minecraft.resources;
public record ResourceKey<T>(Identifier registry, Identifier identifier) {
	public static <T> ResourceKey<T> create(String registry, Identifier id) { return new ResourceKey<>(Identifier.withDefaultNamespace(registry), id); }
	/**
	 * Prints only the id, unlike Minecraft's ResourceKey[registry / id].
	 */
	public String toString() { return identifier.toString(); }
}
