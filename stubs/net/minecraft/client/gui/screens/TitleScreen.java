// Stand-in for Minecraft's TitleScreen: singleplayer, multiplayer and quit buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.literal("Minecraft")); }
    @Override public boolean shouldCloseOnEsc() { return false; }
    @Override protected void init() {
        int x = width / 2 - 100, y = height / 4 + 48;
        addRenderableWidget(new Button(x, y, 200, 20, Component.literal("Singleplayer"), () -> minecraft.loadWorld("New World")));
        addRenderableWidget(new Button(x, y + 24, 200, 20, Component.literal("Multiplayer"), () -> minecraft.gui.setScreen(new JoinMultiplayerScreen(this))));
        addRenderableWidget(new Button(x, y + 48, 200, 20, Component.literal("Quit Game"), minecraft::stop));
    }
}
