// Stand-in for Minecraft's VoxelShape: empty or the full cube.
package net.minecraft.world.phys.shapes;
public final class VoxelShape {
	public static final VoxelShape EMPTY = new VoxelShape(), BLOCK = new VoxelShape();
	public boolean isEmpty() { return this == EMPTY; }
}
