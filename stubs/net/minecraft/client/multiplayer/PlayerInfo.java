// Stand-in for Minecraft's PlayerInfo: a tab-list entry (player id, name and latency).
package net.minecraft.client.multiplayer;

public record PlayerInfo(java.util.UUID id, String name, int latency) {
    public int getLatency() { return latency; }
}
