// Stand-in for Minecraft's ScreenEffectRenderer: the fire overlay, two flames lowered by -0.3, drawn now or submitted.
package net.minecraft.client.renderer;

import java.util.List;
import java.util.Locale;

public class ScreenEffectRenderer {
	private final List<String> out;

	public ScreenEffectRenderer(List<String> out) { this.out = out; }

	private void flames(float offset) { out.add(String.format(Locale.ROOT, "fire offset %.2f", offset)); }

	public void renderFire() { flames(-0.3F); }

	public void submitFire(List<Runnable> queue) { queue.add(() -> flames(-0.3F)); }
}
