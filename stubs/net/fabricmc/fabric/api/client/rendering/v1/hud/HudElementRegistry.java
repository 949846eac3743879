// Stand-in for Fabric API's HudElementRegistry and HudElement: ordered HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import java.util.function.Function;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	/**
	 * Starts empty: attaching before an id not yet attached throws, whereas Fabric already holds
	 * the vanilla layers.
	 */
	private static final List<Identifier> ORDER = new ArrayList<>();
	private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

	public static void attachElementBefore(Identifier before, Identifier id, HudElement element) { ORDER.add(before == null ? ORDER.size() : ORDER.indexOf(before), id); ELEMENTS.put(id, element); }
	public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) { ELEMENTS.put(id, replacer.apply(ELEMENTS.get(id))); }
	public static void render(GuiGraphicsExtractor graphics, float delta) { for (Identifier id : ORDER) ELEMENTS.get(id).extractRenderState(graphics, delta); }

	public interface HudElement { void extractRenderState(GuiGraphicsExtractor graphics, float delta); }
}
