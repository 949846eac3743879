// Stand-in for Fabric API's KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.*;

public final class KeyMappingHelper {
	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		// This adds the mapping with no check, unlike Fabric, which throws when the same mapping
		// or name is registered twice.
		Minecraft.getInstance().options.keyMappings.add(mapping);
		return mapping;
	}
}
