// Stand-in for Minecraft's Entity: position, rotation, identity and fire.
package net.minecraft.world.entity;
import java.util.UUID;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
public class Entity {
	private final EntityType type;
	private Level level;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	private boolean shift, sprint;
	private int fireTicks;
	public Entity(EntityType type, Level level) { this.type = type; this.level = level; }
	public EntityType getType() { return type; }
	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID id) { uuid = id; }
	public Component getName() { return type.getDescription(); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
	/**
	 * Ignores partialTick; the game blends the previous and current rotation.
	 */
	public float getViewYRot(float partialTick) { return yRot; }
	public float getViewXRot(float partialTick) { return xRot; }
	public Vec3 getEyePosition() { return new Vec3(x, y + type.eyeHeight(), z); }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public Direction getDirection() { return Direction.fromYRot(yRot); }
	/**
	 * There are no vehicles here; the game returns the bottom of the riding chain.
	 */
	public Entity getRootVehicle() { return this; }
	public boolean isAlive() { return true; }
	public boolean isSpectator() { return false; }
	public boolean isInvisibleTo(Player p) { return false; }
	public boolean isShiftKeyDown() { return shift; }
	public boolean isSprinting() { return sprint; }
	public boolean isOnFire() { return fireTicks > 0; }
	public void setRemainingFireTicks(int t) { fireTicks = t; }
	public boolean isEyeInFluid(TagKey<?> t) { Vec3 e = getEyePosition(); return level.getBlockState(BlockPos.containing(e.x, e.y, e.z)).getFluidState().is(t); }
	/**
	 * A fixed 64-block range; the game scales it by the entity's size and view settings.
	 */
	public boolean shouldRenderAtSqrDistance(double d) { return d < 4096; }
	public double distanceToSqr(Entity e) { return (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) + (e.z - z) * (e.z - z); }
	public void tick() { if (fireTicks > 0) fireTicks--; }
}
