// Stand-in for Minecraft's Style: RGB colour (or null) and click/hover events.
package net.minecraft.network.chat;
import net.minecraft.ChatFormatting;
public record Style(Integer color, ClickEvent clickEvent, HoverEvent hoverEvent) {
	public static final Style EMPTY = new Style(null, null, null);
	public Style withColor(ChatFormatting f) { return new Style(f.getColor(), clickEvent, hoverEvent); }
	public Style withClickEvent(ClickEvent e) { return new Style(color, e, hoverEvent); }
	public Style withHoverEvent(HoverEvent e) { return new Style(color, clickEvent, e); }
	/**
	 * A format that is not a colour gives EMPTY here, unlike Minecraft, which sets bold, italic
	 * and the like and keeps the rest.
	 */
	public Style applyFormat(ChatFormatting f) { return f.isColor() ? withColor(f) : EMPTY; }
}
