// Stand-in for Minecraft's Resource: one resource file.
package net.minecraft.server.packs.resources;
public record Resource(java.net.URL url) {
	public java.io.InputStream open() throws java.io.IOException { return url.openStream(); }
}
