// Stand-in for Minecraft's RandomSource: a seeded random source.
package net.minecraft.util;
public interface RandomSource {
	int nextInt(int bound);
	static RandomSource create(long seed) { return new java.util.Random(seed)::nextInt; }
}
