// Stand-in for Minecraft's DeathScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
	private final Component causeOfDeath;

	public DeathScreen(Component causeOfDeath, boolean hardcore) { super(causeOfDeath); this.causeOfDeath = causeOfDeath; }
	@Override public boolean shouldCloseOnEsc() { return false; }
	@Override public boolean isPauseScreen() { return false; }
	/**
	 * Respawn only restores 20 health, while Minecraft asks the server to respawn.
	 */
	@Override protected void init() { addRenderableWidget(new AbstractWidget(113, 132, 200, 20, Component.literal("Respawn"), () -> { minecraft.player.setHealth(20); onClose(); })); }
}
