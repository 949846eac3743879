// Stand-in for Minecraft's PlayerScoreEntry: one owner's score.
package net.minecraft.world.scores;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
public record PlayerScoreEntry(String owner, int value) {
	public boolean isHidden() { return owner.startsWith("#"); }
	public Component ownerName() { return Component.literal(owner); }
	/**
	 * Minecraft uses the entry's own number format, when it has one, ahead of the one passed in.
	 */
	public Component formatValue(NumberFormat format) { return format.format(value); }
}
