// Stand-in for Minecraft's ServerAddress.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
	public static ServerAddress parseString(String s) {
		int c = s.lastIndexOf(':');
		// A bad port throws here, while Minecraft's parser returns an invalid address instead.
		return c < 0 ? new ServerAddress(s, 25565) : new ServerAddress(s.substring(0, c), Integer.parseInt(s.substring(c + 1)));
	}
}
