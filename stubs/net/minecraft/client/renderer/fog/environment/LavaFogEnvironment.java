// Stand-in for Minecraft's LavaFogEnvironment: the fog while the camera is in lava.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.entity.Entity;

public class LavaFogEnvironment extends FogEnvironment {
	@Override
	public void setupFog(FogData fog, Entity entity, float renderDistance) {
		// Ignores spectator mode and fire resistance, which both widen lava fog in Minecraft.
		fog.environmentalStart = 0.25F;
		fog.environmentalEnd = 1.0F;
		fog.skyEnd = fog.environmentalEnd;
		fog.cloudEnd = fog.environmentalEnd;
	}
}
