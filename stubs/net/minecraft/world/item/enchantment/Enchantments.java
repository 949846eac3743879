// Stand-in for Minecraft's Enchantments: a few enchantments by id.
package net.minecraft.world.item.enchantment;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
public final class Enchantments {
	private static final Map<Identifier, Holder<Enchantment>> BY_ID = new HashMap<>();
	/**
	 * Only four enchantments; the game's are ResourceKeys looked up in a registry, not fixed
	 * holders.
	 */
	public static final Holder<Enchantment> EFFICIENCY = reg("efficiency", 5), UNBREAKING = reg("unbreaking", 3),
		MENDING = reg("mending", 1), SILK_TOUCH = reg("silk_touch", 1);
	private static Holder<Enchantment> reg(String path, int max) {
		Identifier id = Identifier.withDefaultNamespace(path);
		Language.define("enchantment.minecraft." + path, Language.title(path));
		Holder<Enchantment> h = new Holder<>(new Enchantment(Component.translatable("enchantment.minecraft." + path), max), ResourceKey.create("enchantment", id));
		BY_ID.put(id, h);
		return h;
	}
	public static Holder<Enchantment> byId(Identifier id) { return BY_ID.get(id); }
}
