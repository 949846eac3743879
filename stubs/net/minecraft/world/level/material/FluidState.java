// Stand-in for Minecraft's FluidState: the fluid in a block, known by its tag.
package net.minecraft.world.level.material;
import net.minecraft.tags.*;
public record FluidState(TagKey<?> tag) {
	public static final FluidState EMPTY = new FluidState(null), WATER = new FluidState(FluidTags.WATER), LAVA = new FluidState(FluidTags.LAVA);
	public boolean is(TagKey<?> t) { return tag != null && tag == t; }
	public boolean isEmpty() { return tag == null; }
}
