/*
 * Changes two chat behaviours through the hooks: a clear that includes history can be skipped, and
 * the literal 100 used as the message cap in three methods is replaced by the hook's value.
 */
package com.allavel.client.mixin;

import com.allavel.client.Hooks;

import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Chat: keep messages on disconnect and change the history cap. */
@Mixin(ChatComponent.class)
abstract class ChatComponentMixin {
    @Inject(method = "clearMessages", at = @At("HEAD"), cancellable = true)
    private void allavel$keep(boolean history, CallbackInfo ci) {
        // Only calls that also clear history are cancelled, and only when the hook asks to keep
        // chat; a clear with history false always runs.
        if (history && Hooks.keepChatOnDisconnect()) {
            ci.cancel();
        }
    }

    /** The chat history cap — the literal 100 is matched in each of these methods. */
    @ModifyConstant(
        method = {
            "addMessageToDisplayQueue",
            "addMessageToQueue",
            "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;ILnet/minecraft/client/GuiMessageTag;Z)V"
        },
        constant = @Constant(intValue = 100))
    private int allavel$limit(int original) {
        // The hook receives 100 as the original, so returning it unchanged keeps the game's cap.
        return Hooks.chatLimit(original);
    }
}
