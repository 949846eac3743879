// Stand-in for Minecraft's ResourceManager: assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;
import java.util.Optional;
import net.minecraft.resources.Identifier;
public class ResourceManager {
	public Optional<Resource> getResource(Identifier id) {
		// Searches only the class path, not the enabled resource packs as Minecraft does.
		return Optional.ofNullable(getClass().getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
	}
}
