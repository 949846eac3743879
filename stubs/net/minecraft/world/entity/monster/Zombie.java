// Stand-in for Minecraft's Zombie: a hostile mob.
package net.minecraft.world.entity.monster;
import net.minecraft.world.entity.*;
public class Zombie extends LivingEntity implements Enemy {
	public Zombie(net.minecraft.world.level.Level level) { super(EntityType.ZOMBIE, level); }
}
