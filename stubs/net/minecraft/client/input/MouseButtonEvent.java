// Stand-in for Minecraft's MouseButtonEvent: GUI position and raw SDL button (1 left, 2 middle, 3 right).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
