// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	/**
	 * Minecraft's constructor also takes the game, connection, stats and recipe book, while this
	 * stub takes only a level and a name.
	 */
	public LocalPlayer(ClientLevel level, String name) { super(level, name); }
}
