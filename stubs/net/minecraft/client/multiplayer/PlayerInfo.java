// Stand-in for Minecraft's PlayerInfo.
package net.minecraft.client.multiplayer;

public record PlayerInfo(java.util.UUID id, String name, int latency) {
	public int getLatency() { return latency; }
}
