/*
 * Exposes the private causeOfDeath component of DeathScreen, giving read access to the death
 * message that the screen holds.
 */
package com.allavel.client.mixin;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Death screen: the cause-of-death message. */
@Mixin(DeathScreen.class)
public interface DeathScreenAccessor {
    @Accessor("causeOfDeath")
    Component allavel$causeOfDeath();
}
