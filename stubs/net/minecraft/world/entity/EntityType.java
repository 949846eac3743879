// Stand-in for Minecraft's EntityType: id and eye height of an entity kind.
package net.minecraft.world.entity;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
/**
 * Eye height is fixed per kind; the game's also depends on pose, such as crouching.
 */
public record EntityType(String id, float eyeHeight) {
	public static final EntityType PLAYER = new EntityType("player", 1.62F), ZOMBIE = new EntityType("zombie", 1.74F), COW = new EntityType("cow", 1.3F);
	public EntityType { Language.define("entity.minecraft." + id, Language.title(id)); }
	public Component getDescription() { return Component.translatable("entity.minecraft." + id); }
}
