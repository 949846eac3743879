// Stand-in for Fabric API's VanillaHudElements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
	/**
	 * Only some of Fabric's ids; HOTBAR, for one, is absent.
	 */
	public static final Identifier CROSSHAIR = id("crosshair"), HEALTH_BAR = id("health_bar"), FOOD_BAR = id("food_bar"),
			MOB_EFFECTS = id("mob_effects"), SCOREBOARD = id("scoreboard"), CHAT = id("chat"), PLAYER_LIST = id("player_list");
	private static Identifier id(String path) { return Identifier.withDefaultNamespace(path); }
}
