// Stand-in for Minecraft's DeltaTracker: the frame's partial tick (always a whole tick here).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0F;
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
