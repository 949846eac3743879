// Stand-in for Minecraft's DynamicTexture: CPU-side pixels and a count of uploads to the (absent) GPU.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

public class DynamicTexture {
	private NativeImage pixels;
	private int uploads;

	public DynamicTexture(Supplier<String> label, int width, int height, boolean clear) {
		pixels = new NativeImage(width, height);
	}

	public NativeImage getPixels() { return pixels; }
	public int uploads() { return uploads; }
	public void upload() { if (pixels != null) uploads++; }
	public void close() { pixels = null; }
}
