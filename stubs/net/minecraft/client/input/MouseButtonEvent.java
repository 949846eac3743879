// Stand-in for Minecraft's MouseButtonEvent (raw SDL button).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
