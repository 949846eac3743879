// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
	/**
	 * Minecraft's constructor also takes the server, a profile and client information.
	 */
	public ServerPlayer(ServerLevel level, String name) { super(level, name); }
}
