// Stand-in for Minecraft's FogEnvironment: the fog of one situation of the camera.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.entity.Entity;

public abstract class FogEnvironment {
	public abstract void setupFog(FogData fog, Entity entity, float renderDistance);
}
