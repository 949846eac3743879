// Stand-in for Minecraft's DynamicTexture: CPU-side pixels and a count of uploads to the (absent) GPU.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

public class DynamicTexture {
	private final Supplier<String> label;
	private NativeImage pixels;
	private int uploads;

	public DynamicTexture(Supplier<String> label, int width, int height, boolean clear) {
		this.label = label;
		pixels = new NativeImage(width, height);
	}

	public NativeImage getPixels() { return pixels; }
	public String getLabel() { return label.get(); }
	public int uploads() { return uploads; }
	public void upload() { if (pixels != null) uploads++; }
	public void close() { pixels = null; }
}
