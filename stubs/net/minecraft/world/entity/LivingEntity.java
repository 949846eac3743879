// Stand-in for Minecraft's LivingEntity: health, hurt time and effects (a passive mob as it is).
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.HitResult;
public class LivingEntity extends Entity {
	private final Map<Identifier, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health = 20;
	public int hurtTime, hurtDuration = 10;
	public LivingEntity(EntityType type, Level level) { super(type, level); }
	public float getHealth() { return health; }
	/**
	 * Always 20 here; the game reads it from the max health attribute.
	 */
	public float getMaxHealth() { return 20; }
	public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
	public boolean isDeadOrDying() { return health <= 0; }
	public boolean isAlive() { return health > 0; }
	/**
	 * Replaces any effect of the same id; the game merges it with the existing one.
	 */
	public void addEffect(MobEffectInstance e) { effects.put(e.getEffect(), e); }
	public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
	public boolean hasLineOfSight(Entity e) {
		return level().clip(new ClipContext(getEyePosition(), e.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}
	public void tick() {
		super.tick();
		if (hurtTime > 0) hurtTime--;
		effects.values().removeIf(e -> !e.tick());
	}
}
