// Stand-in for Fabric API's ScreenMouseEvents (per screen).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
	public static Event<AllowMouseClick> allowMouseClick(Screen screen) { return screen.allowMouseClickEvent; }
	public interface AllowMouseClick { boolean allowMouseClick(Screen screen, MouseButtonEvent event); }
}
