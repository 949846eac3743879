// Stand-in for Minecraft's Pack: a resource pack.
package net.minecraft.server.packs.repository;
public record Pack(String getId, net.minecraft.network.chat.Component getTitle, boolean isRequired) {}
