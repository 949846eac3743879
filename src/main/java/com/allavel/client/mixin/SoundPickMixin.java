/*
 * After a sound instance resolves its sound, asks ModernMusic whether a different sound should be
 * forced and, if so, overwrites the instance's sound field. It also passes whether the instance
 * plays in the MUSIC source.
 */
package com.allavel.client.mixin;

import com.allavel.client.platform.ModernMusic;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Music override — swap the resolved sound on the sound instance. */
@Mixin(AbstractSoundInstance.class)
abstract class SoundPickMixin {
    @Shadow protected Sound sound;
    @Shadow @Final protected SoundSource source;

    @Inject(method = "getOrResolve", at = @At("RETURN"))
    private void allavel$pick(SoundManager manager, CallbackInfoReturnable<WeighedSoundEvents> cir) {
        // This runs at RETURN, after getOrResolve has set sound, so the override replaces the
        // resolved choice instead of being overwritten by it.
        Object forced = ModernMusic.forcedSound(this, source == SoundSource.MUSIC);
        if (forced != null) {
            // forcedSound returns Object, so the result is cast; a null result leaves the resolved
            // sound as is.
            sound = (Sound) forced;
        }
    }
}
