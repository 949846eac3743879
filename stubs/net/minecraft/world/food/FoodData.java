// Stand-in for Minecraft's FoodData: hunger, saturation and exhaustion.
package net.minecraft.world.food;
public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5;
	private float exhaustionLevel;
	public int getFoodLevel() { return foodLevel; }
	public float getSaturationLevel() { return saturationLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public void setSaturation(float s) { saturationLevel = s; }
	public void eat(FoodProperties f) {
		foodLevel = Math.min(20, foodLevel + f.nutrition());
		saturationLevel = Math.min(foodLevel, saturationLevel + f.saturation());
	}
	public void addExhaustion(float e) { exhaustionLevel = Math.min(exhaustionLevel + e, 40); }
	public void tick() {
		if (exhaustionLevel <= 4) return;
		exhaustionLevel -= 4;
		if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1, 0); else foodLevel = Math.max(foodLevel - 1, 0);
	}
}
