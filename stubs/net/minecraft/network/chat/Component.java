// Stand-in for Minecraft's Component: styled text made of contents and siblings.
package net.minecraft.network.chat;
import java.util.List;
import net.minecraft.network.chat.contents.TranslatableContents;
public interface Component {
	ComponentContents getContents();
	List<Component> getSiblings();
	Style getStyle();
	MutableComponent copy();
	default String getString() {
		StringBuilder b = new StringBuilder(getContents().text());
		for (Component c : getSiblings()) b.append(c.getString());
		return b.toString();
	}
	static MutableComponent literal(String text) { return new MutableComponent(new ComponentContents.Literal(text)); }
	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
	static MutableComponent empty() { return literal(""); }
}
