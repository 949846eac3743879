// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;
import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;
	public MutableComponent(ComponentContents contents) { this.contents = contents; }
	public MutableComponent append(Component c) { siblings.add(c); return this; }
	public MutableComponent setStyle(Style s) { style = s; return this; }
	public MutableComponent withStyle(ChatFormatting f) { return setStyle(style.applyFormat(f)); }
	public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }
	public ComponentContents getContents() { return contents; }
	public List<Component> getSiblings() { return siblings; }
	public Style getStyle() { return style; }
	public MutableComponent copy() { MutableComponent c = new MutableComponent(contents).setStyle(style); c.siblings.addAll(siblings); return c; }
	/**
	 * Minecraft's toString gives a debug form listing contents, siblings and style. Here it
	 * returns the plain text from getString.
	 */
	public String toString() { return getString(); }
}
