/*
 * Exposes ChatComponent's private allMessages list so other code can read the stored chat
 * messages; the element type is left as a wildcard.
 */
package com.allavel.client.mixin;

import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Chat: raw-message buffer. */
@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
    @Accessor("allMessages")
    List<?> allavel$allMessages();
}
