// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private InputConstants.Key key;
	private boolean down;
	private int clicks;

	/**
	 * Unlike Minecraft's KeyMapping, this constructor does not add the mapping to any global table
	 * by name or key.
	 */
	public KeyMapping(String name, InputConstants.Type type, int code, Category category) { this.name = name; key = type.getOrCreate(code); }
	public String getName() { return name; }
	public boolean matches(InputConstants.Key k) { return key.equals(k); }
	public void setKey(InputConstants.Key k) { key = k; }
	public void click() { clicks++; }
	public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
	public boolean isDown() { return down; }
	public void setDown(boolean down) { this.down = down; }
	public String saveString() { return key.getName(); }
	public Component getTranslatedKeyMessage() { return key.getDisplayName(); }

	public record Category(Identifier id) {
		public static Category register(Identifier id) { return new Category(id); }
	}
}
