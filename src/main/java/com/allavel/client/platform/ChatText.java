package com.allavel.client.platform;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/** Chat-component builder for the client's chat messages. */
public final class ChatText {

    private ChatText() {}

    /**
     * Wraps the message between a gray {@code prefix} and a gray {@code suffix}
     * and, when {@code copyText} is set, makes the whole line copy that text on
     * click with vanilla's {@code chat.copy.click} tooltip. A null prefix,
     * suffix, and copyText returns the message unchanged.
     */
    public static Object decorate(Object message, String prefix, String suffix, String copyText) {
        // When all three are null the message is returned as it is, without a wrapper.
        if (prefix == null && suffix == null && copyText == null) {
            return message;
        }
        MutableComponent root = Component.empty();
        if (copyText != null) {
            // Click and hover go on the empty root, so every appended child inherits them and the
            // whole line copies.
            root.withStyle(style -> style
                    .withClickEvent(new ClickEvent.CopyToClipboard(copyText))
                    .withHoverEvent(new HoverEvent.ShowText(Component.translatable("chat.copy.click"))));
        }
        if (prefix != null) {
            root.append(Component.literal(prefix).withStyle(ChatFormatting.GRAY));
        }
        // The message must be a Component; any other object makes this cast throw.
        root.append((Component) message);
        if (suffix != null) {
            root.append(Component.literal(suffix).withStyle(ChatFormatting.GRAY));
        }
        return root;
    }

    /**
     * The message followed by a GREEN {@code label} segment that copies
     * {@code clipboardValue} to the clipboard on click and shows {@code hover}
     * as its tooltip.
     */
    public static Object link(Object message, String label, String hover, String clipboardValue) {
        // Unlike decorate, only the label carries the click and hover, so the message text itself
        // is not clickable.
        MutableComponent root = Component.empty().append((Component) message);
        root.append(Component.literal(label).withStyle(style -> style
                .withColor(ChatFormatting.GREEN)
                .withClickEvent(new ClickEvent.CopyToClipboard(clipboardValue))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(hover)))));
        return root;
    }
}
