// Stand-in for Minecraft's ClientPacketListener: the connection's player list, features and registries.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    public void addPlayer(PlayerInfo info) { players.put(info.id(), info); }
    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public Collection<PlayerInfo> getListedOnlinePlayers() { return players.values(); }
    public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.of(); }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
}
