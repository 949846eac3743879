// Stand-in for Minecraft's AbstractContainerScreen: a menu's slots in an image, with the game's mouse handling (pick up / place,
// shift-click quick move, a carried stack dragged over slots spread on release) sent through the game mode's click calls.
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

    private Slot findSlot(double x, double y) {
        for (Slot s : menu.slots) if (s.isActive() && x - leftPos - s.x >= -1 && x - leftPos - s.x < 17 && y - topPos - s.y >= -1 && y - topPos - s.y < 17) return s;
        return null;
    }

    private void click(Slot slot, int button, ClickType type) { minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, type, minecraft.player); }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        int raw = event.button(), button = raw == 1 ? 0 : raw == 3 ? 1 : raw == 2 ? 2 : raw - 1;
        Slot slot = hoveredSlot = findSlot(event.x(), event.y());
        boolean shift = InputConstants.isKeyDown(225) || InputConstants.isKeyDown(229);
        if (slot == null) return false;
        if (menu.getCarried().isEmpty()) click(slot, button, shift && button < 2 ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        else {
            isQuickCrafting = true;
            quickCraftingButton = button;
            quickCraftSlots.clear();
            quickCraftSlots.add(slot);
        }
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        Slot slot = hoveredSlot = findSlot(event.x(), event.y());
        ItemStack carried = menu.getCarried();
        if (isQuickCrafting && slot != null && carried.getCount() > quickCraftSlots.size() && slot.mayPlace(carried)
                && (!slot.hasItem() || ItemStack.isSameItemSameComponents(slot.getItem(), carried))) quickCraftSlots.add(slot);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        Slot slot = hoveredSlot = findSlot(event.x(), event.y());
        if (skipNextRelease || !isQuickCrafting) {
            skipNextRelease = false;
            return false;
        }
        isQuickCrafting = false;
        int each = quickCraftingButton == 1 ? 1 : Math.max(1, menu.getCarried().getCount() / Math.max(1, quickCraftSlots.size()));
        if (quickCraftSlots.size() > 1) for (Slot s : quickCraftSlots) for (int i = 0; i < each && !menu.getCarried().isEmpty(); i++) click(s, 1, ClickType.PICKUP);
        else if (slot != null) click(slot, quickCraftingButton, ClickType.PICKUP);
        quickCraftSlots.clear();
        return true;
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = findSlot(mouseX, mouseY);
        g.text(font, title.getString(), leftPos + titleLabelX, topPos + titleLabelY, 0xFF404040, false);
        g.text(font, playerInventoryTitle.getString(), leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFF404040, false);
        if (hoveredSlot != null) g.fill(leftPos + hoveredSlot.x, topPos + hoveredSlot.y, leftPos + hoveredSlot.x + 16, topPos + hoveredSlot.y + 16, 0x80FFFFFF);
        for (Slot s : menu.slots) if (s.hasItem()) g.text(font, s.getItem().getCount() + " " + s.getItem().getHoverName().getString(), leftPos + s.x, topPos + s.y + 4, 0xFFFFFFFF, true);
        ItemStack c = menu.getCarried();
        if (!c.isEmpty()) g.text(font, c.getCount() + " " + c.getHoverName().getString(), mouseX - 8, mouseY - 4, 0xFFFFFFFF, true);
        for (var w : widgets) w.extractRenderState(g, mouseX, mouseY, partialTick);
    }
}
