// Stand-in for Minecraft's FogData: the fog distances of one frame.
package net.minecraft.client.renderer.fog;

public class FogData {
	public float environmentalStart, environmentalEnd, skyEnd, cloudEnd;
}
