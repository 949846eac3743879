// Stand-in for Minecraft's GameRenderer: the level pass (camera, fog, outline, hurt bob and, seen from outside, tint, fire) into lastFrame; first person draws at once, detached submits.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.environment.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.*;

public class GameRenderer {
	/**
	 * Fixed here; Minecraft derives the fog distance from the render distance option.
	 */
	private static final float RENDER_DISTANCE = 192.0F;
	public final List<String> lastFrame = new ArrayList<>();
	private final List<Runnable> submitted = new ArrayList<>();
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private final OverlayTexture overlayTexture = new OverlayTexture();
	private final LevelRenderer levelRenderer = new LevelRenderer(lastFrame);
	private final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer(lastFrame);
	private final FogEnvironment waterFog = new WaterFogEnvironment(), lavaFog = new LavaFogEnvironment();
	private final FogData fog = new FogData();
	private String hurtBob;

	public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
	public Camera mainCamera() { return mainCamera; }
	public OverlayTexture overlayTexture() { return overlayTexture; }

	public void renderLevel(float partialTick) {
		lastFrame.clear();
		Entity entity = minecraft.getCameraEntity();
		if (entity == null) return;
		CameraType view = minecraft.options.getCameraType();
		boolean now = view.isFirstPerson();
		mainCamera.setup(entity, !now, view == CameraType.THIRD_PERSON_FRONT, partialTick);
		lastFrame.add(String.format(Locale.ROOT, "camera yaw %.1f pitch %.1f", mainCamera.yRot(), mainCamera.xRot()));
		FogEnvironment env = entity.isEyeInFluid(FluidTags.LAVA) ? lavaFog : entity.isEyeInFluid(FluidTags.WATER) ? waterFog : null;
		if (env == null) {
			lastFrame.add("fog none");
		} else {
			env.setupFog(fog, entity, RENDER_DISTANCE);
			lastFrame.add(String.format(Locale.ROOT, "fog %s %.2f..%.2f", env == lavaFog ? "lava" : "water",
					fog.environmentalStart, fog.environmentalEnd));
		}
		if (now) levelRenderer.renderHitOutline(0x66000000, 2.0F);
		else levelRenderer.submitHitOutline(submitted, 2.0F, 0x66000000);
		if (entity instanceof LivingEntity living && living.hurtTime > 0) {
			hurtBob = "hurt bob skipped";
			bobHurt(partialTick);
			lastFrame.add(hurtBob);
			if (!now) lastFrame.add(String.format(Locale.ROOT, "player hurt tint #%08X", overlayTexture.hurtPixel()));
		}
		if (entity.isOnFire()) {
			if (now) screenEffectRenderer.renderFire();
			else screenEffectRenderer.submitFire(submitted);
		}
		submitted.forEach(Runnable::run);
		submitted.clear();
	}

	private void bobHurt(float partialTick) {
		if (!(minecraft.getCameraEntity() instanceof LivingEntity living)) return;
		float hurt = living.hurtTime - partialTick;
		if (hurt < 0) return;
		// The roll is linear in the remaining hurt time, whereas Minecraft takes sin(f⁴·π) of the
		// fraction and also turns by the hurt direction; for example, hurtTime 5, hurtDuration 10
		// and partialTick 0 give 5 / 10 × 14 = 7.0 here.
		hurtBob = String.format(Locale.ROOT, "hurt bob roll %.1f", hurt / living.hurtDuration * 14.0F);
	}
}
