/*
 * Binds the ModernPlatform hooks to this version's vanilla API. Screens and the HUD flag go
 * through the Minecraft gui object, and keys and mouse buttons through InputConstants. Food,
 * exhaustion, biome, dimension, camera and chat data come from vanilla classes and mixin
 * accessors. The class stays abstract, so a concrete subclass supplies the rest.
 */
package com.allavel.client.platform;

import com.allavel.client.mixin.FoodDataAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The {@link ModernPlatform} bound to this version's vanilla members.
 */
public abstract class PlatformImpl extends ModernPlatform {

	@Override
	public Screen wrap(UiRoot root) {
		return new BridgeScreen(root);
	}

	@Override
	public Screen currentScreen() {
		return Minecraft.getInstance().gui.screen();
	}

	/** Via {@link TextInput}. */
	@Override
	public void textInput(boolean on) {
		TextInput.set(on);
	}

	@Override
	public void setScreen(Object screen) {
		Minecraft.getInstance().gui.setScreen((Screen) screen);
	}

	@Override
	public boolean isKeyboardKeyDown(String keyName) {
		InputConstants.Key key = InputConstants.getKey(keyName);
		// Mouse keys and negative key codes return false without polling the keyboard.
		return key.getType() == InputConstants.Type.KEYBOARD && key.getValue() >= 0
				&& InputConstants.isKeyDown(key.getValue());
	}

	// Raw button numbers (1 = left, 2 = middle, 3 = right) to the engine convention
	// (0 = left, 1 = right, 2 = middle); higher buttons shift down by one.
	public static int normalizeMouseButton(int raw) {
		if (raw == 1)
			return 0;
		if (raw == 3)
			return 1;
		if (raw == 2)
			return 2;
		// Raw 4 becomes 3 and raw 5 becomes 4, while raw 0 would give -1.
		return raw - 1;
	}

	@Override
	public String mouseButtonName(int button) {
		// Inverts normalizeMouseButton: 0 maps to 1, 1 to 3, 2 to 2, and 3 to 4. So naming a
		// normalized button gives back the name of the raw button.
		int raw = button == 0 ? 1 : button == 1 ? 3 : button == 2 ? 2 : button + 1;
		return InputConstants.Type.MOUSE.getOrCreate(raw).getName();
	}

	@Override
	public boolean hudHidden() {
		return Minecraft.getInstance().gui.hud.isHidden();
	}

	// Null for stacks that are not food.
	@Override
	protected FoodValues foodValues(ItemStack stack) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		// The canAlwaysEat flag is passed along unchanged with nutrition and saturation.
		return food == null ? null : new FoodValues(food.nutrition(), food.saturation(), food.canAlwaysEat());
	}

	@Override
	protected float exhaustion(FoodData food) {
		return ((FoodDataAccessor) food).allavel$exhaustion();
	}

	@Override
	protected String biomeId(Level level, BlockPos pos) {
		// Returns null when the biome holder carries no registry key.
		return level.getBiome(pos).unwrapKey().map(key -> key.identifier().toString()).orElse(null);
	}

	// x, y, z, yaw, pitch of the main camera.
	@Override
	public double[] cameraPose() {
		Camera cam = Minecraft.getInstance().gameRenderer.mainCamera();
		Vec3 pos = cam.position();
		// Yaw comes from yRot and pitch from xRot, and both are widened to double beside the
		// position.
		return new double[] { pos.x, pos.y, pos.z, cam.yRot(), cam.xRot() };
	}

	@Override
	protected String dimensionId(Level level) {
		return level.dimension().identifier().toString();
	}

	@Override
	protected ChatComponent chatComponent() {
		return Minecraft.getInstance().gui.hud.getChat();
	}

	@Override
	protected Object chatContent(Object guiMessage) {
		// The argument must be a GuiMessage, or the cast throws ClassCastException.
		return ((GuiMessage) guiMessage).content();
	}

}
