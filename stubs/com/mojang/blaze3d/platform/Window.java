// Stand-in for Mojang's Window: a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int getWidth() { return 854; }
    public int getHeight() { return 480; }
    public double getGuiScale() { return 2; }
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
