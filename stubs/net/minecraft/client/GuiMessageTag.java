// Stand-in for Minecraft's GuiMessageTag.
package net.minecraft.client;

/**
 * Minecraft's record also carries an icon and a hover text, which this stub omits.
 */
public record GuiMessageTag(int indicatorColor, String logTag) {
	public static GuiMessageTag system() { return new GuiMessageTag(0xFFA0A0A0, "System"); }
}
