// Stand-in for Minecraft's Level: a small block world of loaded chunks, with entities and a scoreboard.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.Scoreboard;
public class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", Identifier.withDefaultNamespace("overworld"));
	public static final Holder<Object> PLAINS = new Holder<>(null, ResourceKey.create("worldgen/biome", Identifier.withDefaultNamespace("plains")));
	private final DimensionType dimensionType = DimensionType.OVERWORLD;
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final ChunkSource chunkSource = new ChunkSource(this);
	private final LevelLightEngine light = new LevelLightEngine(this);
	private final Scoreboard scoreboard = new Scoreboard();
	public ResourceKey<Level> dimension() { return OVERWORLD; }
	public DimensionType dimensionType() { return dimensionType; }
	public ChunkSource getChunkSource() { return chunkSource; }
	public LevelLightEngine getLightEngine() { return light; }
	public Scoreboard getScoreboard() { return scoreboard; }
	/**
	 * Every position gives plains here, unlike Minecraft, which looks up the biome for each
	 * position.
	 */
	public Holder<Object> getBiome(BlockPos pos) { return PLAINS; }
	public List<Entity> getEntities() { return entities; }
	public void addFreshEntity(Entity e) { e.setLevel(this); entities.add(e); }
	public void tick() { List.copyOf(entities).forEach(Entity::tick); }
	public LevelChunk getChunk(int x, int z, boolean load) {
		long k = (long) x << 32 | z & 0xFFFFFFFFL;
		return load ? chunks.computeIfAbsent(k, q -> new LevelChunk(dimensionType.minY(), dimensionType.height())) : chunks.get(k);
	}
	public BlockState getBlockState(BlockPos p) {
		LevelChunk c = getChunk(p.getX() >> 4, p.getZ() >> 4, false);
		// Outside the build height this stub gives plain air, where Minecraft's Level gives void
		// air.
		return c == null ? Blocks.AIR.defaultBlockState() : c.getBlockState(p);
	}
	/**
	 * No neighbour updates or light changes follow here, unlike Minecraft's setBlock.
	 */
	public void setBlock(BlockPos p, BlockState st) { getChunk(p.getX() >> 4, p.getZ() >> 4, true).set(p.getX(), p.getY(), p.getZ(), st); }
	/** Loads 2r x 2r chunks round 0,0: bedrock -64, stone, dirt -3..-1, grass 0; water two deep at x, z 4..8. */
	public Level generateFlat(int r) {
		for (int x = -16 * r; x < 16 * r; x++) for (int z = -16 * r; z < 16 * r; z++) for (int y = -64; y <= 0; y++) {
			Block b = y == -64 ? Blocks.BEDROCK : y >= -1 && x >= 4 && x <= 8 && z >= 4 && z <= 8 ? Blocks.WATER : y == 0 ? Blocks.GRASS_BLOCK : y >= -3 ? Blocks.DIRT : Blocks.STONE;
			setBlock(new BlockPos(x, y, z), b.defaultBlockState());
		}
		return this;
	}
	/** Marches the ray in 0.05 steps to the first block with a collision shape (or a fluid, unless Fluid.NONE). */
	public BlockHitResult clip(ClipContext ctx) {
		// Sampling every 0.05 can skip a block the ray only grazes, where Minecraft walks each
		// block the ray crosses. A miss here carries a null position, not the block at the ray's
		// end.
		int steps = (int) Math.ceil(Math.sqrt(ctx.from().distanceToSqr(ctx.to())) / 0.05);
		for (int i = 0; i <= steps; i++) {
			Vec3 v = ctx.from().lerp(ctx.to(), steps == 0 ? 1 : (double) i / steps);
			BlockPos p = BlockPos.containing(v.x, v.y, v.z);
			BlockState st = getBlockState(p);
			if (!st.getCollisionShape(this, p).isEmpty() || ctx.fluid() != ClipContext.Fluid.NONE && !st.getFluidState().isEmpty())
				return new BlockHitResult(HitResult.Type.BLOCK, p);
		}
		return new BlockHitResult(HitResult.Type.MISS, null);
	}
}
