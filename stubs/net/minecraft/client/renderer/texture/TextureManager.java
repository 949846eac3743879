// Stand-in for Minecraft's TextureManager: textures registered by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, DynamicTexture> byPath = new HashMap<>();

	/**
	 * Unknown ids give null here; Minecraft's getTexture loads and registers a texture for them.
	 */
	public DynamicTexture getTexture(Identifier id) { return byPath.get(id); }

	public void register(Identifier id, DynamicTexture texture) {
		DynamicTexture old = byPath.put(id, texture);
		if (old != null && old != texture) old.close();
	}

	public void release(Identifier id) {
		DynamicTexture old = byPath.remove(id);
		if (old != null) old.close();
	}
}
