// Stand-in for Minecraft's DeathScreen: the cause of death and a respawn button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;

    public DeathScreen(Component causeOfDeath, boolean hardcore) { super(Component.literal("You Died!")); this.causeOfDeath = causeOfDeath; }
    @Override public boolean shouldCloseOnEsc() { return false; }
    @Override public boolean isPauseScreen() { return false; }
    @Override protected void init() {
        addRenderableWidget(new Button(width / 2 - 100, height / 4 + 72, 200, 20, Component.literal("Respawn"), () -> {
            minecraft.player.setHealth(20);
            minecraft.gui.setScreen(null);
        }));
    }
    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(font, causeOfDeath.getString(), width / 2, 85, 0xFFFFFFFF);
    }
}
