// Stand-in for Minecraft's WaterFogEnvironment: the fog while the camera is under water.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.entity.Entity;

public class WaterFogEnvironment extends FogEnvironment {
	@Override
	public void setupFog(FogData fog, Entity entity, float renderDistance) {
		fog.environmentalStart = -8.0F;
		// Ignores the player's underwater vision, which scales this end in Minecraft.
		fog.environmentalEnd = Math.min(96.0F, renderDistance);
		fog.skyEnd = fog.environmentalEnd;
		fog.cloudEnd = fog.environmentalEnd;
	}
}
