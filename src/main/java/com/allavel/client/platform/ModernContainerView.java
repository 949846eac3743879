/*
 * Adapts the open container screen and its menu to ContainerView: it reports screen geometry,
 * turns slot contents into ItemSnap records, and sends quick-move and pickup clicks through
 * ContainerClicks. Each ItemSnap carries a grouping key and a sort category. The key is the
 * registry id plus ItemData.data, taken from the first matching stack, so matching stacks share
 * one key. The category is a creative tab index or a fallback group. Stacks are read fresh on
 * every call, and stillOpen and menuOpen let callers confirm that the screen and menu are still
 * live before acting.
 */
package com.allavel.client.platform;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.container.ItemSnap;
import com.allavel.client.mixin.ContainerScreenAccessor;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Reads and drives a modern AbstractContainerScreen. Never holds item stacks across ticks. */
final class ModernContainerView implements ContainerView {
    private final ModernPlatform platform;
    private final AbstractContainerScreen<?> screen;
    private final ContainerScreenAccessor accessor;
    private final AbstractContainerMenu menu;
    private final boolean inventory;
    /**
     * Slot count is captured once at construction; per-slot reads check their bounds against the
     * live slot list instead.
     */
    private final int total;

    ModernContainerView(ModernPlatform platform, AbstractContainerScreen<?> screen,
                        boolean isInventoryScreen) {
        this.platform = platform;
        this.screen = screen;
        // The screen is cast to the mixin accessor to read its position, size, label and
        // release-skip fields.
        this.accessor = (ContainerScreenAccessor) screen;
        this.menu = screen.getMenu();
        this.inventory = isInventoryScreen;
        this.total = menu.slots.size();
    }

    private static Minecraft mc() {
        return Minecraft.getInstance();
    }

    @Override
    public int left() {
        return accessor.allavel$leftPos();
    }

    @Override
    public int top() {
        return accessor.allavel$topPos();
    }

    @Override
    public int imageWidth() {
        return accessor.allavel$imageWidth();
    }

    @Override
    public int imageHeight() {
        return accessor.allavel$imageHeight();
    }

    @Override
    public boolean inventoryScreen() {
        return inventory;
    }

    @Override
    public int totalSlots() {
        return total;
    }

    @Override
    public boolean hasItem(int menuSlot) {
        return menuSlot >= 0 && menuSlot < menu.slots.size()
                && menu.slots.get(menuSlot).hasItem();
    }

    @Override
    public ItemSnap item(int menuSlot) {
        // Out-of-range indexes and empty slots both give null.
        if (menuSlot < 0 || menuSlot >= menu.slots.size()) return null;
        ItemStack s = menu.slots.get(menuSlot).getItem();
        // The key is built from the first matching stack in slot order, the same anchor items()
        // would pick for this kind.
        return s.isEmpty() ? null : snap(s, key(keyStack(s)));
    }

    @Override
    public ItemSnap[] items() {
        ItemSnap[] out = new ItemSnap[menu.slots.size()];
        // Matching stacks share one key: the first stack of each kind anchors it and later
        // stacks are compared against those anchors.
        Map<Item, List<ItemStack>> firstOfItem = new IdentityHashMap<>();
        Map<ItemStack, String> keys = new IdentityHashMap<>();
        for (int i = 0; i < out.length; i++) {
            ItemStack s = menu.slots.get(i).getItem();
            if (s.isEmpty()) continue;
            // Grouping by Item first means ItemData.same is only run against earlier anchors of
            // the same item. Example: slots 0 and 5 hold equal stacks and slot 3 holds a different
            // stack of that item; slots 0 and 3 become anchors, and slot 5 reuses slot 0's key.
            List<ItemStack> firsts = firstOfItem.computeIfAbsent(s.getItem(), item -> new ArrayList<>());
            ItemStack keyOf = null;
            for (ItemStack o : firsts) {
                // The identity check skips the full comparison for the same instance.
                if (o == s || ItemData.same(o, s)) {
                    keyOf = o;
                    break;
                }
            }
            if (keyOf == null) {
                keyOf = s;
                firsts.add(s);
            }
            // Keys are built once per anchor and cached by identity, so later matches reuse the
            // same string.
            out[i] = snap(s, keys.computeIfAbsent(keyOf, ModernContainerView::key));
        }
        return out;
    }

    @Override
    public ItemSnap cursor() {
        ItemStack c = menu.getCarried();
        // The carried stack is matched against slot contents, so it shares the key of an equal
        // stack in the menu; if nothing matches, keyStack returns the stack itself.
        return c.isEmpty() ? null : snap(c, key(keyStack(c)));
    }

    private ItemStack keyStack(ItemStack s) {
        // The first matching stack in the menu stands for all of its kind, so equal stacks share a key.
        for (int i = 0; i < menu.slots.size(); i++) {
            ItemStack o = menu.slots.get(i).getItem();
            if (!o.isEmpty() && (o == s || ItemData.same(o, s))) return o;
        }
        return s;
    }

    private static String key(ItemStack s) {
        // The key is the registry identifier followed directly by ItemData.data for the stack.
        return BuiltInRegistries.ITEM.getKey(s.getItem()) + ItemData.data(s);
    }

    private ItemSnap snap(ItemStack s, String key) {
        String id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
        int max = s.getMaxStackSize();
        return new ItemSnap(id, key, s.getCount(), max, s.getHoverName().getString(),
                category(s, max));
    }

    @Override
    public void quickMove(int menuSlot) {
        ContainerClicks.quickMove(menu.containerId, menuSlot);
    }

    @Override
    public void leftClick(int menuSlot) {
        // Button 0 on a pickup click is a left click, which picks up or puts down the stack on the
        // cursor.
        ContainerClicks.pickup(menu.containerId, menuSlot, 0);
    }

    @Override
    public boolean stillOpen() {
        // The container can close at any time, so each action rechecks it.
        return platform.currentScreen() == screen && menuOpen();
    }

    @Override
    public boolean menuOpen() {
        // The screen can outlive its menu; only the player's current menu can take clicks.
        return mc().player != null && mc().player.containerMenu == menu;
    }

    @Override
    public void close() {
        // Only close the screen while it is still the one shown.
        if (platform.currentScreen() == screen) {
            screen.onClose();
        }
    }

    @Override
    public void ignoreNextRelease() {
        accessor.allavel$setSkipNextRelease(true);
    }

    @Override
    public int[] titleRect() {
        String t = screen.getTitle().getString();
        // Rectangles are {x, y, width, height} in screen coordinates. Label offsets are relative
        // to the container image, so left() and top() are added, and the height is fixed at 9.
        return new int[] { left() + accessor.allavel$titleLabelX(),
                top() + accessor.allavel$titleLabelY(), mc().font.width(t), 9 };
    }

    @Override
    public int[] inventoryLabelRect() {
        // Null for the player's inventory screen, so callers must handle a missing rectangle.
        if (inventory) return null;
        String t = accessor.allavel$playerInventoryTitle().getString();
        return new int[] { left() + accessor.allavel$inventoryLabelX(),
                top() + accessor.allavel$inventoryLabelY(), mc().font.width(t), 9 };
    }

    @Override
    public List<int[]> widgetRects() {
        List<int[]> out = new ArrayList<>();
        for (AbstractWidget w : platform.screenWidgets(screen)) {
            // Hidden widgets are left out.
            if (w.visible) out.add(new int[] { w.getX(), w.getY(), w.getWidth(), w.getHeight() });
        }
        return out;
    }

    @Override
    public boolean recipeBookCovers() {
        // Only the inventory screen is checked for a recipe book.
        return inventory && RecipeBooks.coversImage(screen);
    }

    @Override
    public int screenWidth() {
        return screen.width;
    }

    @Override
    public int screenHeight() {
        return screen.height;
    }

    /**
     * Static cache shared by every view; it is never cleared here, so once filled it lasts as long
     * as the class.
     */
    private static final Map<Item, Integer> TAB_OF = new IdentityHashMap<>();
    /**
     * Limits the tab-content rebuild to one attempt, even if that attempt leaves every tab empty.
     */
    private static boolean tabsBuilt;

    /** The creative tab index, or a fallback group offset by 1000 so the two never collide. */
    private int category(ItemStack s, int max) {
        Integer tab = tabs().get(s.getItem());
        // An item found in a tab gets that tab's position among the category tabs, counting from
        // 0.
        if (tab != null) return tab;
        boolean block = s.getItem() instanceof BlockItem;
        boolean food = platform.foodValues(s) != null;
        // The fallback group depends on whether the item is a block, takes damage or has food
        // values, and on its max stack size.
        return 1000 + ItemSnap.fallbackGroup(block, s.isDamageableItem(), food, max);
    }

    /** item to tab index, built from the category creative tabs. */
    private static Map<Item, Integer> tabs() {
        // A filled map is returned as it is; while it stays empty, the scan runs again on every
        // call.
        if (!TAB_OF.isEmpty()) return TAB_OF;
        List<CreativeModeTab> categories = new ArrayList<>();
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            if (tab.getType() == CreativeModeTab.Type.CATEGORY) categories.add(tab);
        }
        // Empty tabs mean their contents were never built; build them once while connected.
        boolean any = false;
        for (CreativeModeTab tab : categories) any |= !tab.getDisplayItems().isEmpty();
        // A connection is required because the rebuild uses its enabled features and registry
        // access.
        if (!any && !tabsBuilt && mc().getConnection() != null) {
            tabsBuilt = true;
            // A failed build falls back to the fallback grouping instead of propagating.
            try {
                CreativeModeTabs.tryRebuildTabContents(
                        mc().getConnection().enabledFeatures(), false,
                        mc().getConnection().registryAccess());
            } catch (RuntimeException e) {
                AllavelClient.LOGGER.warn(
                        "Allavel Client: creative tabs could not be built for sorting; using the fallback groups", e);
            }
        }
        for (int i = 0; i < categories.size(); i++) {
            for (ItemStack st : categories.get(i).getDisplayItems()) {
                // putIfAbsent keeps the earliest tab for an item listed in several, so an item
                // shown in tabs 2 and 5 maps to 2.
                TAB_OF.putIfAbsent(st.getItem(), i);
            }
        }
        return TAB_OF;
    }
}
