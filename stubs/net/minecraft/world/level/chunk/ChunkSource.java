// Stand-in for Minecraft's ChunkSource: the loaded chunks.
package net.minecraft.world.level.chunk;
public record ChunkSource(net.minecraft.world.level.Level level) {
	public LevelChunk getChunkNow(int x, int z) { return level.getChunk(x, z, false); }
}
