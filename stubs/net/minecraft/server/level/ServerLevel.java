// Stand-in for Minecraft's ServerLevel: a level on the server, with its saving switch.
package net.minecraft.server.level;
public class ServerLevel extends net.minecraft.world.level.Level {
	public boolean noSave;
}
