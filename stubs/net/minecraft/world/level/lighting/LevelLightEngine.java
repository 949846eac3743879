// Stand-in for Minecraft's LevelLightEngine: sky 15 unless an opaque block is above, block light as set.
package net.minecraft.world.level.lighting;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
public class LevelLightEngine {
	private final Level level;
	private final Map<BlockPos, Integer> blockLight = new HashMap<>();
	public LevelLightEngine(Level level) { this.level = level; }
	public void setBlockLight(BlockPos p, int value) { blockLight.put(p.immutable(), value); }
	public Listener getLayerListener(LightLayer layer) { return layer == LightLayer.BLOCK ? p -> blockLight.getOrDefault(p, 0) : this::sky; }
	/**
	 * Only 0 or 15 here; Minecraft also spreads sky light sideways under cover, fading by one
	 * level per block.
	 */
	private int sky(BlockPos p) {
		int top = level.dimensionType().minY() + level.dimensionType().height();
		for (int y = p.getY() + 1; y < top; y++) if (level.getBlockState(new BlockPos(p.getX(), y, p.getZ())).canOcclude()) return 0;
		return level.dimensionType().hasCeiling() ? 0 : 15;
	}
	public interface Listener { int getLightValue(BlockPos pos); }
}
