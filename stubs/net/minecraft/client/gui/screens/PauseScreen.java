// Stand-in for Minecraft's PauseScreen: back-to-game and disconnect buttons (none when the menu is hidden).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) { super(Component.literal("Game Menu")); this.showPauseMenu = showPauseMenu; }
    @Override protected void init() {
        if (!showPauseMenu) return;
        addRenderableWidget(new Button(width / 2 - 102, height / 4 + 8, 204, 20, Component.literal("Back to Game"), () -> minecraft.gui.setScreen(null)));
        addRenderableWidget(new Button(width / 2 - 102, height / 4 + 32, 204, 20, Component.literal("Disconnect"), () -> minecraft.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE)));
    }
}
