// Stand-in for Minecraft's LevelChunk: a 16x16 column of blocks in 16-high sections.
package net.minecraft.world.level.chunk;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
public class LevelChunk {
	private final int minY;
	private final BlockState[][] sections;
	public LevelChunk(int minY, int height) { this.minY = minY; sections = new BlockState[height >> 4][]; }
	public boolean isEmpty() { return false; }
	public BlockState getBlockState(BlockPos p) { return get(p.getX(), p.getY(), p.getZ()); }
	private BlockState get(int x, int y, int z) {
		int s = y - minY >> 4;
		BlockState st = s < 0 || s >= sections.length || sections[s] == null ? null : sections[s][index(x, y, z)];
		return st == null ? Blocks.AIR.defaultBlockState() : st;
	}
	/**
	 * This setter updates no heightmaps, light or block entities, unlike Minecraft's
	 * setBlockState.
	 */
	public void set(int x, int y, int z, BlockState st) {
		int s = y - minY >> 4;
		if (s < 0 || s >= sections.length) return;
		if (sections[s] == null) sections[s] = new BlockState[4096];
		sections[s][index(x, y, z)] = st;
	}
	private int index(int x, int y, int z) { return (y - minY & 15) << 8 | (z & 15) << 4 | x & 15; }
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = minY + sections.length * 16 - 1; y >= minY; y--) if (!get(x, y, z).isAir()) return y;
		return minY - 1;
	}
}
