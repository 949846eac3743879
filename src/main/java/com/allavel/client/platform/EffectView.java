/*
 * Carries one active effect as plain values, with the vanilla effect kept as an opaque Object; all
 * fields are fixed at construction.
 */
package com.allavel.client.platform;

/** An active effect: the vanilla instance, its translated name, amplifier and duration in ticks. */
public final class EffectView {
    public final Object effect;
    public final String name;
    public final int amplifier;
    public final int duration;
    public final boolean infinite;

    public EffectView(Object effect, String name, int amplifier, int duration, boolean infinite) {
        this.effect = effect;
        this.name = name;
        this.amplifier = amplifier;
        this.duration = duration;
        this.infinite = infinite;
    }
}
