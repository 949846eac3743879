// Stand-in for Minecraft's ServerData: a server entry's name, address and message of the day.
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.Component;

public class ServerData {
    public String name, ip;
    public Component motd;
    public final Type type;

    public ServerData(String name, String ip, Type type) { this.name = name; this.ip = ip; this.type = type; }

    public enum Type { LAN, REALM, OTHER }
}
