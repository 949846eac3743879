// Stand-in for Minecraft's LevelRenderer: the outline of the targeted block, drawn now or submitted for later.
package net.minecraft.client.renderer;

import java.util.List;
import java.util.Locale;

public class LevelRenderer {
	private final List<String> out;

	public LevelRenderer(List<String> out) { this.out = out; }

	private static String outline(float width, int color) {
		return String.format(Locale.ROOT, "outline width %.1f colour #%08X", width, color);
	}

	public void renderHitOutline(int color, float width) { out.add(outline(width, color)); }

	public void submitHitOutline(List<Runnable> queue, float width, int color) { queue.add(() -> out.add(outline(width, color))); }
}
