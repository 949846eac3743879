// Stand-in for Minecraft's FoodData: hunger, saturation and exhaustion.
package net.minecraft.world.food;
public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5;
	/**
	 * Exhaustion is only stored here, and nothing turns it into hunger as Minecraft's tick does.
	 */
	private float exhaustionLevel;
	public int getFoodLevel() { return foodLevel; }
	public float getSaturationLevel() { return saturationLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public void setSaturation(float s) { saturationLevel = s; }
	public void setExhaustion(float e) { exhaustionLevel = e; }
}
