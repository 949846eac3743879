// Stand-in for Minecraft's ComponentContents: a component's own text.
package net.minecraft.network.chat;
public interface ComponentContents {
	String text();
	record Literal(String text) implements ComponentContents {}
}
