// Stand-in for Minecraft's Camera: position and rotation from the camera entity (detached: four blocks back along the view).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = new Vec3(0, 0, 0);
	private float yRot, xRot;

	public Vec3 position() { return position; }
	public float yRot() { return yRot; }
	public float xRot() { return xRot; }

	public void setup(Entity entity, boolean detached, boolean mirrored, float partialTick) {
		position = entity.getEyePosition();
		float yaw = entity.getViewYRot(partialTick), pitch = entity.getViewXRot(partialTick);
		yRot = mirrored ? yaw + 180.0F : yaw;
		xRot = mirrored ? -pitch : pitch;
		// Always four blocks back; Minecraft's camera pulls in when blocks are in the way.
		if (detached) {
			double y = Math.toRadians(yRot), p = Math.toRadians(xRot);
			position = new Vec3(position.x + Math.sin(y) * Math.cos(p) * 4, position.y + Math.sin(p) * 4,
					position.z - Math.cos(y) * Math.cos(p) * 4);
		}
	}

	public void alignWithEntity(Entity entity, float partialTick) {
		yRot = entity.getViewYRot(partialTick);
		xRot = entity.getViewXRot(partialTick);
	}
}
