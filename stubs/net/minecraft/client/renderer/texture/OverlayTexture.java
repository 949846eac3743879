// Stand-in for Minecraft's OverlayTexture: 16x16 tint, hurt red in rows 0-7 (hurtAbgr: the same in ABGR order), white flash in 8-15.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	private final DynamicTexture texture = new DynamicTexture(() -> "Entity Color Overlay", 16, 16, false);
	public final int hurtAbgr;

	public OverlayTexture() {
		hurtAbgr = -1308622593;
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				int alpha = (int) ((1.0F - x / 15.0F * 0.75F) * 255.0F);
				texture.getPixels().setPixel(x, y, y < 8 ? -1291911168 : alpha << 24 | 0xFFFFFF);
			}
		}
		texture.upload();
	}
	public int hurtPixel() { return texture.getPixels().getPixel(0, 0); }
}
