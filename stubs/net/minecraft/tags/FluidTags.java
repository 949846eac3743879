// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;
import net.minecraft.resources.Identifier;
public final class FluidTags {
	/**
	 * These keys carry no fluid registry, unlike Minecraft's.
	 */
	public static final TagKey<Object> WATER = new TagKey<>(Identifier.withDefaultNamespace("water")), LAVA = new TagKey<>(Identifier.withDefaultNamespace("lava"));
}
