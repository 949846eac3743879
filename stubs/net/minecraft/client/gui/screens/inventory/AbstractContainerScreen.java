// Stand-in for Minecraft's AbstractContainerScreen: slot clicks, shift-click quick move and drag-spreading via the game mode.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected final Component playerInventoryTitle = Component.translatable("container.inventory");
	protected int imageWidth = 176, imageHeight = 166, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = 72, leftPos, topPos;
	protected Slot hoveredSlot;
	protected boolean isQuickCrafting;
	protected final Set<Slot> quickCraftSlots = new LinkedHashSet<>();
	private int quickCraftingButton;
	private boolean skipNextRelease;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
	public T getMenu() { return menu; }
	@Override public boolean isPauseScreen() { return false; }
	@Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

	private Slot slotAt(MouseButtonEvent e) {
		for (Slot s : menu.slots) if (s.isActive() && e.x() >= leftPos + s.x - 1 && e.x() < leftPos + s.x + 17 && e.y() >= topPos + s.y - 1 && e.y() < topPos + s.y + 17) return s;
		return null;
	}
	private void click(Slot slot, int button, ClickType type) { minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, type, minecraft.player); }

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		int button = event.button() == 1 ? 0 : event.button() == 3 ? 1 : event.button() == 2 ? 2 : event.button() - 1;
		Slot slot = hoveredSlot = slotAt(event);
		if (super.mouseClicked(event, doubleClick)) return true;
		// Clicking outside every slot does nothing here, while Minecraft throws the carried stack
		// out of the menu.
		if (slot == null) return false;
		boolean shift = InputConstants.isKeyDown(225) || InputConstants.isKeyDown(229);
		isQuickCrafting = !menu.getCarried().isEmpty();
		// A double click is never turned into PICKUP_ALL here, unlike Minecraft, which gathers
		// matching items on a double click.
		if (!isQuickCrafting) click(slot, button, shift && button < 2 ? ClickType.QUICK_MOVE : ClickType.PICKUP);
		quickCraftingButton = button;
		quickCraftSlots.clear();
		if (isQuickCrafting) quickCraftSlots.add(slot);
		return true;
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		Slot slot = hoveredSlot = slotAt(event);
		ItemStack carried = menu.getCarried();
		if (isQuickCrafting && slot != null && carried.getCount() > quickCraftSlots.size() && slot.mayPlace(carried)
				&& (!slot.hasItem() || ItemStack.isSameItemSameComponents(slot.getItem(), carried))) quickCraftSlots.add(slot);
		return true;
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		Slot slot = hoveredSlot = slotAt(event);
		boolean spread = isQuickCrafting && !skipNextRelease;
		int each = quickCraftingButton == 1 ? 1 : Math.max(1, menu.getCarried().getCount() / Math.max(1, quickCraftSlots.size()));
		// Spreading is done by repeated right-click PICKUP clicks, one item per click, where
		// Minecraft sends QUICK_CRAFT clicks in start, add and end phases.
		if (spread && quickCraftSlots.size() > 1) for (Slot s : quickCraftSlots) for (int i = 0; i < each && !menu.getCarried().isEmpty(); i++) click(s, 1, ClickType.PICKUP);
		else if (spread && slot != null) click(slot, quickCraftingButton, ClickType.PICKUP);
		isQuickCrafting = skipNextRelease = false;
		quickCraftSlots.clear();
		return spread;
	}

	@Override
	public void onClose() {
		minecraft.player.closeContainer();
		super.onClose();
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
		g.text(font, title.getString(), leftPos + titleLabelX, topPos + titleLabelY, 0xFF404040, false);
		g.text(font, playerInventoryTitle.getString(), leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFF404040, false);
		hoveredSlot = slotAt(new MouseButtonEvent(mouseX, mouseY, 0));
		// Items are shown as count and name text over a flat grey panel, not as Minecraft's
		// textured background and item icons.
		for (Slot s : menu.slots) if (s.hasItem()) g.text(font, s.getItem().getCount() + " " + s.getItem().getHoverName().getString(), leftPos + s.x, topPos + s.y + 4, -1, true);
		if (!menu.getCarried().isEmpty()) g.text(font, menu.getCarried().getCount() + " " + menu.getCarried().getHoverName().getString(), mouseX, mouseY, -1, true);
		widgets.forEach(w -> w.extractRenderState(g, mouseX, mouseY, partialTick));
	}
}
