// Stand-in for Minecraft's ServerData.
package net.minecraft.client.multiplayer;

public class ServerData {
	public final String ip;
	public net.minecraft.network.chat.Component motd;

	/**
	 * Drops name and type; Minecraft's ServerData keeps both.
	 */
	public ServerData(String name, String ip, Type type) { this.ip = ip; }
	public enum Type { LAN, REALM, OTHER }
}
