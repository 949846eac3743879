// Stand-in for Minecraft's PackRepository: the selected packs, lowest priority first.
package net.minecraft.server.packs.repository;
public class PackRepository {
	public final java.util.List<Pack> selected = new java.util.ArrayList<>();
	public java.util.Collection<Pack> getSelectedPacks() { return selected; }
}
