/*
 * Adapts an open vanilla container screen to the TweakView interface. The constructor captures the
 * screen, its mixin accessor and its menu, and records whether this is the player inventory
 * screen. Item reads, the cursor, quick-moves and the still-open check go to a ModernContainerView
 * built over the same screen. Slot rules and geometry are read straight from menu.slots by index,
 * and clicks are sent through ContainerClicks with the menu's container id. Slot indices are
 * positions in menu.slots, and a source of -1 stands for the carried stack.
 */
package com.allavel.client.platform;

import com.allavel.client.core.container.ItemSnap;
import com.allavel.client.mixin.ContainerScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;

/**
 * The {@link TweakView} over an {@link AbstractContainerScreen}.
 *
 * <p>
 * Item reading/moving is delegated to a {@link ModernContainerView}.
 */
final class ModernTweakView implements TweakView {

	private final AbstractContainerScreen<?> screen;
	private final ContainerScreenAccessor accessor;
	private final AbstractContainerMenu menu;
	private final ModernContainerView items;
	/** True for the player inventory screen. */
	private final boolean playerOnly;

	ModernTweakView(ModernPlatform platform, AbstractContainerScreen<?> screen) {
		this.screen = screen;
		this.accessor = (ContainerScreenAccessor) screen;
		this.menu = screen.getMenu();
		this.playerOnly = screen instanceof InventoryScreen;
		this.items = new ModernContainerView(platform, screen, playerOnly);
	}

	private static Player player() {
		return Minecraft.getInstance().player;
	}

	private Slot slot(int i) {
		return menu.slots.get(i);
	}

	/** The stack to judge by: the carried stack for {@code -1}, otherwise the slot's item. */
	private ItemStack stack(int from) {
		// Any value other than -1 indexes menu.slots, so it must lie in 0 to size()-1.
		return from == -1 ? menu.getCarried() : slot(from).getItem();
	}

	@Override
	public int size() {
		return menu.slots.size();
	}

	@Override
	public ItemSnap item(int slot) {
		return items.item(slot);
	}

	@Override
	public ItemSnap cursor() {
		return items.cursor();
	}

	@Override
	public int kind(int i) {
		Slot s = slot(i);
		// Inactive slots report -1, the same as ignored player slots.
		if (!s.isActive()) {
			return -1;
		}
		Player p = player();
		// A slot on the player's own inventory: hotbar 0-8, main inventory 9-35, anything else ignored
		if (p != null && s.container == p.getInventory()) {
			int c = s.getContainerSlot();
			// For example, container slot 5 gives 2, slot 20 gives 1, and slot 36 or higher gives
			// -1.
			return c < 9 ? 2 : c < 36 ? 1 : -1;
		}
		// Everything else that the menu exposes is the open screen's own container
		return 0;
	}

	@Override
	public boolean playerOnly() {
		return playerOnly;
	}

	@Override
	public int y(int slot) {
		return slot(slot).y;
	}

	@Override
	public boolean output(int i) {
		Slot s = slot(i);
		// A filled slot that would refuse its own item counts as output. An empty slot never does.
		return s.hasItem() && !s.mayPlace(s.getItem());
	}

	@Override
	public boolean mayPickup(int i) {
		Player p = player();
		// With no player present, nothing counts as pickable.
		return p != null && slot(i).mayPickup(p);
	}

	@Override
	public boolean accepts(int i, int from) {
		ItemStack s = stack(from);
		// An empty source stack is never accepted, whatever the slot allows.
		return !s.isEmpty() && slot(i).mayPlace(s);
	}

	@Override
	public int limit(int i, int from) {
		ItemStack s = stack(from);
		// An empty source falls back to the slot's general limit. Otherwise the limit is specific
		// to that item.
		return s.isEmpty() ? slot(i).getMaxStackSize() : slot(i).getMaxStackSize(s);
	}

	@Override
	public boolean bundle(int from) {
		return stack(from).getItem() instanceof BundleItem;
	}

	@Override
	public void click(int slot, int button) {
		ContainerClicks.pickup(menu.containerId, slot, button);
	}

	@Override
	public void quickMove(int slot) {
		items.quickMove(slot);
	}

	@Override
	public void stopVanillaRightDrag() {
		// Clears the screen's drag-to-spread state. The skip flag makes the screen ignore the next
		// button release, so the drag cannot resume on mouse-up.
		accessor.allavel$setQuickCrafting(false);
		accessor.allavel$quickCraftSlots().clear();
		accessor.allavel$setSkipNextRelease(true);
	}

	@Override
	public int slotAt(double x, double y) {
		// Turns screen coordinates into coordinates relative to the container image's top-left
		// corner.
		double dx = x - accessor.allavel$leftPos();
		double dy = y - accessor.allavel$topPos();
		for (int i = 0; i < menu.slots.size(); i++) {
			Slot s = slot(i);
			// Each hit box is 18 pixels square, from x-1 to x+16. A slot at x=8 covers dx 7 up to,
			// but not including, 25. The first active slot that matches wins.
			if (s.isActive() && dx >= s.x - 1 && dx < s.x + 17 && dy >= s.y - 1 && dy < s.y + 17) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int[] slotCenter(int slot) {
		Slot s = slot(slot);
		// Adding 8 reaches the middle of the 16-pixel slot. With leftPos 100 and s.x 8, the x
		// result is 116.
		return new int[] { accessor.allavel$leftPos() + s.x + 8, accessor.allavel$topPos() + s.y + 8 };
	}

	@Override
	public boolean stillOpen() {
		return items.stillOpen();
	}

	@Override
	public boolean covered() {
		return RecipeBooks.coversImage(screen);
	}

	@Override
	public ItemView view(int slot) {
		return ModernPlatform.view(slot(slot).getItem());
	}
}
