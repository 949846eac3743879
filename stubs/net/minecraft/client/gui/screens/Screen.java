// Stand-in for Minecraft's Screen, with Fabric's per-screen events.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.fabricmc.fabric.api.client.screen.v1.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	public final List<AbstractWidget> widgets = new ArrayList<>();
	public Event<ScreenEvents.AfterExtract> afterExtractEvent;
	public Event<ScreenMouseEvents.AllowMouseClick> allowMouseClickEvent;
	public Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPressEvent;

	protected Screen(Component title) { this.title = title; }
	/**
	 * Only Fabric's AFTER_INIT fires here, and not BEFORE_INIT as in Fabric.
	 */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		afterExtractEvent = new Event<>();
		allowMouseClickEvent = new Event<>();
		allowKeyPressEvent = new Event<>();
		init();
		ScreenEvents.AFTER_INIT.listeners().forEach(l -> l.afterInit(minecraft, this, width, height));
	}
	protected void init() {}
	protected void addRenderableWidget(AbstractWidget widget) { widgets.add(widget); }
	public Component getTitle() { return title; }
	public Component getNarrationMessage() { return title; }
	public void tick() {}
	public void removed() {}
	public boolean isPauseScreen() { return true; }
	public boolean shouldCloseOnEsc() { return true; }
	public void onClose() { minecraft.gui.setScreen(null); }
	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) { g.fill(0, 0, width, height, 0x80101010); }
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.centeredText(font, title.getString(), width / 2, 20, -1);
		widgets.forEach(w -> w.extractRenderState(g, mouseX, mouseY, partialTick));
	}
	public final void extractFrame(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		extractBackground(g, mouseX, mouseY, partialTick);
		extractRenderState(g, mouseX, mouseY, partialTick);
		afterExtractEvent.listeners().forEach(l -> l.afterExtract(this, g, mouseX, mouseY, partialTick));
	}
	/**
	 * Only widgets are tried, the first hit wins and no focus is set, unlike Minecraft, which
	 * walks all children and focuses the one clicked.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return List.copyOf(widgets).stream().anyMatch(w -> w.mouseClicked(event, doubleClick)); }
	public boolean mouseReleased(MouseButtonEvent event) { return false; }
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }
	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) { return false; }
	public boolean charTyped(CharacterEvent event) { return false; }
	public boolean keyPressed(KeyEvent event) {
		if (event.key() == 41 && shouldCloseOnEsc()) onClose();
		return event.key() == 41;
	}
	public final boolean mousePress(MouseButtonEvent event) { return allowMouseClickEvent.listeners().stream().allMatch(l -> l.allowMouseClick(this, event)) && mouseClicked(event, false); }
	public final boolean keyPress(KeyEvent event) { return allowKeyPressEvent.listeners().stream().allMatch(l -> l.allowKeyPress(this, event)) && keyPressed(event); }
}
