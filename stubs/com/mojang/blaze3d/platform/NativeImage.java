// Stand-in for Mojang's NativeImage: ARGB pixels.
package com.mojang.blaze3d.platform;

public class NativeImage {
	private final int width;
	private final int[] pixels;
	public NativeImage(int width, int height) { this.width = width; pixels = new int[width * height]; }
	/**
	 * No bounds check, unlike Minecraft's.
	 */
	public void setPixel(int x, int y, int argb) { pixels[y * width + x] = argb; }
	public int getPixel(int x, int y) { return pixels[y * width + x]; }
}
