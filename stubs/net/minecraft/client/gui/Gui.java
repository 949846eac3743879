// Stand-in for Minecraft's Gui: the open screen (none in a world is the game view; none outside one is the title screen) and the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;

public class Gui {
    private final Minecraft mc;
    public final Hud hud;
    private Screen screen;

    public Gui(Minecraft mc) { this.mc = mc; hud = new Hud(mc); }
    public Screen screen() { return screen; }
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next == null && mc.level == null ? new TitleScreen() : next;
        if (screen != null) screen.init(mc, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
    }
}
