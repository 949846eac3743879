/*
 * Connects the client's platform-neutral Platform and Game interfaces to the running Minecraft
 * client by reading player, world, inventory, key, chat and screen state from the Minecraft
 * singleton on each call rather than caching it. Lookups whose shape depends on the game version
 * (screen widgets, food values, exhaustion, biome and dimension ids, camera pose, chat internals
 * and the menu key) are abstract and come from subclasses, while chat text, sidebar, sound and
 * info work is handed to helper classes. The only state held here is the menu key set by
 * registerMenuKey, a lazily built music control, the local world view and the map textures. Most
 * player getters dereference the local player without a null check, so callers are expected to
 * check hasPlayer() first. The map samplers fill 256-entry colour and height arrays per chunk and
 * encode water as large negative heights.
 */
package com.allavel.client.platform;

import com.allavel.client.AllavelClient;
import com.allavel.client.Hooks;
import com.allavel.client.core.map.SpawnLight;
import com.allavel.client.hud.FoodOverlay;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The platform and game bridge on Mojang-mapped Minecraft. The few calls whose names differ between
 * versions are left abstract for the version-specific subclasses.
 */
public abstract class ModernPlatform implements Platform, Game {

    /**
     * Null until registerMenuKey runs; consumeMenuKey then reports no click and menuKeyName falls
     * back to a fixed key name, so calling either early does not throw.
     */
    private KeyMapping menuKey;

    /** Registers the render hooks. */
    public abstract void registerRenderHooks();

    /**
     * Called by registerMenuKey each time it runs, and the result replaces any earlier mapping.
     */
    protected abstract KeyMapping createMenuKey();

    /** The widgets a screen currently holds. */
    protected abstract List<AbstractWidget> screenWidgets(Screen screen);

    /**
     * Version-specific read of a stack's food values; the public foodValues overload calls it once
     * the cake case is ruled out.
     */
    protected abstract FoodValues foodValues(ItemStack stack);

    /**
     * Reads exhaustion from food data; exhaustion() only passes it the integrated server's copy of
     * the player's food data.
     */
    protected abstract float exhaustion(FoodData data);

    /**
     * May return null, which biomeName passes on; an id without a colon is treated by biomeName as
     * a vanilla one.
     */
    protected abstract String biomeId(Level level, BlockPos pos);

    /**
     * worldView reads the first five entries of this array and passes them in order to
     * ViewProjection.ofCamera.
     */
    @Override
    public abstract double[] cameraPose();

    protected abstract String dimensionId(Level level);

    protected abstract ChatComponent chatComponent();

    /**
     * removeNewestChat compares the result with the caller's message by reference, so it must
     * return the same object that was added, not a copy.
     */
    protected abstract Object chatContent(Object message);

    /** Builds the menu keybind. */
    public final void registerMenuKey() {
        // Must run before the menu key can report a click.
        menuKey = createMenuKey();
    }

    protected static Minecraft mc() {
        // Resolved again on each call rather than stored, so every getter sees the client's
        // current level, player and screen.
        return Minecraft.getInstance();
    }

    private static net.minecraft.client.player.LocalPlayer player() {
        return mc().player;
    }

    /** The player the bars render for: the camera entity when it is a player, otherwise the local player. */
    private static Player barPlayer() {
        // While spectating another player the bars follow that player; any other camera entity
        // falls back to the local player, which can itself be null.
        return mc().getCameraEntity() instanceof Player p ? p : player();
    }

    /**
     * Returns null for null and empty stacks alike, so null always means no item; the max damage
     * is 0 for items that cannot be damaged.
     */
    public static ItemView view(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        return new ItemView(stack, stack.getCount(), stack.isDamageableItem() ? stack.getMaxDamage() : 0, stack.getDamageValue());
    }

    /**
     * Adds the client's tooltip lines: the food line directly under the item name, the maximum level
     * beside each enchantment and the durability line, the latter two as the tooltip settings allow.
     */
    protected static void appendTooltips(ItemStack stack, List<Component> lines) {
        // view(stack) is null for an empty stack, and FoodOverlay.tooltip then decides the result.
        var line = FoodOverlay.tooltip(view(stack));
        if (line != null) {
            var row = Component.literal(line.glyphs);
            row.append(Component.literal(line.text).withStyle(ChatFormatting.GRAY));
            // Index 1 puts the row straight under the item name; on an empty list Math.min gives 0
            // so the add cannot go out of range.
            lines.add(Math.min(1, lines.size()), row);
        }
        if (AllavelClient.isReady() && !stack.isEmpty()) {
            var extras = AllavelClient.modules().itemTooltips;
            // For each enchantment that can go past level one, the first tooltip line with the
            // same text gets the highest level appended, so a Sharpness III line with a maximum of
            // 5 ends in " / V".
            if (extras.enchantMax()) for (var e : EnchantData.lines(stack)) {
                if (e.max() <= 1) continue; // one level is nothing to note
                // The line is matched by its rendered text
                String shown = e.text().getString();
                for (int i = 0; i < lines.size(); i++) {
                    if (!lines.get(i).getString().equals(shown)) continue;
                    lines.set(i, lines.get(i).copy().append(Component.literal(" / ")
                        .append(Component.translatable("enchantment.level." + e.max()))
                        .withStyle(ChatFormatting.DARK_GRAY)));
                    // Only the first matching line is changed, so two identical lines do not both
                    // get the suffix.
                    break;
                }
            }
            // Skipped when the tooltip already shows the same durability text
            if (extras.durability() && stack.isDamageableItem()) {
                // Remaining uses over the maximum: a maximum of 250 with 50 damage gives 200 and
                // 250 as the arguments.
                Component durability = Component.translatable("item.durability",
                    stack.getMaxDamage() - stack.getDamageValue(), stack.getMaxDamage());
                String text = durability.getString();
                // Returning here ends the whole method, which works only because the durability
                // check is the last step.
                for (Component l : lines) if (l.getString().equals(text)) return;
                lines.add(durability.copy().withStyle(ChatFormatting.GRAY));
            }
        }
    }

    /** An enchantment line and the highest level of that enchantment. */
    public record EnchantLine(Component text, int max) {}

    @Override public Game game() { return this; }

    /**
     * Built once with the platform and shared by every caller of localWorld().
     */
    private final LocalWorld localWorld = new ModernLocalWorld();
    /**
     * Created on the first call to music() rather than at construction.
     */
    private MusicControl music;

    @Override
    public MusicControl music() {
        // The check and assignment are not synchronized; the first call builds the instance and
        // later calls reuse it.
        if (music == null) music = new MusicImpl();
        return music;
    }

    @Override public LocalWorld localWorld() { return localWorld; }

    @Override public boolean isTitleScreen(Object screen) { return screen instanceof TitleScreen; }

    @Override
    public ContainerView containerView(Object screen) {
        // The player inventory is always accepted; the true flag marks it apart from the container
        // screens below.
        if (screen instanceof InventoryScreen inv) return new ModernContainerView(this, inv, true);
        // Only these four chest-like screen types can give a view; any other screen, including
        // furnaces and crafting tables, gets null.
        if (!(screen instanceof ContainerScreen) && !(screen instanceof ShulkerBoxScreen) && !(screen instanceof HopperScreen) && !(screen instanceof DispenserScreen)) return null;
        var s = (net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) screen;
        // The player's own inventory fills 36 slots of these menus, so a menu of 36 slots or fewer
        // has no container slots to show.
        if (s.getMenu().slots.size() <= 36) return null;
        return new ModernContainerView(this, s, false);
    }

    @Override
    public TweakView tweakView(Object screen) {
        // Any container screen except the creative inventory gets a tweak view.
        if (screen instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> s && !(screen instanceof CreativeModeInventoryScreen))
            return new ModernTweakView(this, s);
        return null;
    }

    @Override public boolean isPauseMenu(Object screen) {
        // A pause screen with no widgets is not counted as the pause menu, so only the version
        // with buttons matches.
        return screen instanceof net.minecraft.client.gui.screens.PauseScreen pause && !screenWidgets(pause).isEmpty();
    }

    @Override public boolean consumeMenuKey() { return menuKey != null && menuKey.consumeClick(); }
    /**
     * The name used when registerMenuKey has not run yet.
     */
    @Override public String menuKeyName() { return menuKey == null ? "key.keyboard.right.shift" : menuKey.saveString(); }
    @Override public String keyDisplayName(String keyName) { return InputConstants.getKey(keyName).getDisplayName().getString(); }
    @Override public String translate(String key, Object... args) { return Component.translatable(key, args).getString(); }
    @Override public int textWidth(String text) { return mc().font.width(text); }
    /**
     * Every feature is reported as supported.
     */
    @Override public boolean supports(Feature feature) { return true; }

    // ---- state ------------------------------------------------------------------------------
    @Override public boolean hasPlayer() { return player() != null; }
    /**
     * True as soon as a client level exists, which can be before the local player is set.
     */
    @Override public boolean inWorld() { return mc().level != null; }
    @Override public boolean singleplayer() { return mc().hasSingleplayerServer(); }
    @Override public int fps() { return mc().getFps(); }
    /**
     * Throws a NullPointerException when there is no local player; the same holds for every getter
     * here that calls player() directly.
     */
    @Override public double playerX() { return player().getX(); }
    @Override public double playerY() { return player().getY(); }
    @Override public double playerZ() { return player().getZ(); }
    @Override public String playerName() { return player().getName().getString(); }
    @Override public String facing() { return player().getDirection().getName(); }

    @Override
    public String biomeName() {
        if (mc().level == null) return null;
        String id = biomeId(mc().level, player().blockPosition());
        if (id == null) return null;
        // A biome without a translation shows its id instead
        int colon = id.indexOf(':');
        // Builds the vanilla translation key: "minecraft:plains" becomes "biome.minecraft.plains",
        // a bare "plains" gets the minecraft namespace added, and "mod:deep/cave" becomes
        // "biome.mod.deep.cave".
        String key = "biome." + (colon < 0 ? "minecraft." + id
            : id.substring(0, colon) + "." + id.substring(colon + 1).replace('/', '.'));
        String translated = Component.translatable(key).getString();
        // A translatable component with no translation renders as its key, so an equal string
        // means the key is unknown.
        return translated.equals(key) ? id : translated;
    }

    @Override
    public String serverAddress() { var server = mc().getCurrentServer(); return server == null ? null : server.ip; }

    @Override
    public int ping() {
        var connection = mc().getConnection();
        // -1 stands for unknown: no connection, no player, or no tab-list entry for the player's
        // UUID.
        if (connection == null || player() == null) return -1;
        PlayerInfo info = connection.getPlayerInfo(player().getUUID());
        return info == null ? -1 : info.getLatency();
    }

    /**
     * The player itself when not riding, otherwise the bottom of the riding stack, such as the
     * boat or horse doing the moving.
     */
    @Override public Object movementEntity() { return player().getRootVehicle(); }
    /**
     * The argument must be a Minecraft entity; anything else fails the cast.
     */
    @Override public double[] position(Object entity) { var e = (net.minecraft.world.entity.Entity) entity; return new double[] {e.getX(), e.getY(), e.getZ()}; }

    // ---- inventory --------------------------------------------------------------------------
    @Override public ItemView mainHand() { return view(player().getMainHandItem()); }
    @Override public ItemView offHand() { return view(player().getOffhandItem()); }

    /** Head to feet. */
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    @Override
    public List<ItemView> armor() {
        // Empty slots are skipped, so the list holds only worn pieces in head-to-feet order and
        // can be shorter than four.
        var worn = new java.util.ArrayList<ItemView>(4);
        for (EquipmentSlot slot : ARMOR) {
            ItemView piece = view(player().getItemBySlot(slot));
            if (piece != null) worn.add(piece);
        }
        return worn;
    }

    @Override
    public ItemCount countItems(String kind) {
        // Any unknown kind falls to the default arrow set; "held" yields null when the main hand
        // is empty.
        Item[] targets = switch (kind) {
            case "totems" -> new Item[] {Items.TOTEM_OF_UNDYING};
            case "gapples" -> new Item[] {Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE};
            case "pearls" -> new Item[] {Items.ENDER_PEARL};
            case "held" -> {
                ItemStack held = player().getMainHandItem();
                if (held.isEmpty()) yield null;
                yield new Item[] {held.getItem()};
            }
            default -> new Item[] {Items.ARROW, Items.SPECTRAL_ARROW, Items.TIPPED_ARROW};
        };
        // Nothing is held
        if (targets == null) return null;
        // Counted over every inventory slot; the first matching stack stands for the icon
        var inv = player().getInventory();
        int total = 0;
        ItemStack first = ItemStack.EMPTY;
        // Walks every slot the inventory container reports, in index order, adding the counts of
        // all stacks that match any target item.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.isEmpty()) continue;
            for (Item t : targets) {
                if (s.getItem() == t) { total += s.getCount(); if (first.isEmpty()) first = s; break; }
            }
        }
        // With three golden and two enchanted golden apples the total is 5 and the icon is
        // whichever stack came first; with none, the icon is a fresh stack of the first target and
        // the total is 0.
        return new ItemCount(view(first.isEmpty() ? new ItemStack(targets[0]) : first), total);
    }

    @Override
    public List<EffectView> effects() {
        var list = new java.util.ArrayList<EffectView>();
        // Duration is the remaining ticks; the infinite flag is passed separately because the
        // duration alone does not mark it.
        for (MobEffectInstance e : player().getActiveEffects()) {
            list.add(new EffectView(e, Component.translatable(e.getDescriptionId()).getString(),
                e.getAmplifier(), e.getDuration(), e.isInfiniteDuration()));
        }
        return list;
    }

    private static KeyMapping mapping(VanillaKey key) {
        // Returns the live mappings from the client options, so a rebinding made on the Controls
        // screen is seen on the next call.
        var o = mc().options;
        return switch (key) {
            case FORWARD -> o.keyUp;
            case LEFT -> o.keyLeft;
            case BACK -> o.keyDown;
            case RIGHT -> o.keyRight;
            case JUMP -> o.keyJump;
            case SNEAK -> o.keyShift;
            case SPRINT -> o.keySprint;
            case ATTACK -> o.keyAttack;
            case SCREENSHOT -> o.keyScreenshot;
            case PLAYER_LIST -> o.keyPlayerList;
            // Any key not listed above maps to the use key.
            default -> o.keyUse;
        };
    }

    /** Whether the vanilla key mapping is down, so it follows whatever the player bound it to. */
    @Override public boolean keyDown(VanillaKey key) { return mapping(key).isDown(); }
    /** The label the Controls screen shows, which is the half a {@code saveString} does not give. */
    @Override public String keyLabel(VanillaKey key) { return mapping(key).getTranslatedKeyMessage().getString(); }

    /**
     * The stored key name, suitable for keyDisplayName.
     */
    @Override public String keyName(VanillaKey key) { return mapping(key).saveString(); }
    @Override public boolean consumeKeyClick(VanillaKey key) { return mapping(key).consumeClick(); }
    /**
     * Sets the mapping's pressed state directly, as if the bound key were held or released.
     */
    @Override public void setKeyDown(VanillaKey key, boolean down) { mapping(key).setDown(down); }

    /** Whether the player set the vanilla sprint or sneak key to toggle rather than hold. */
    @Override public boolean vanillaToggle(VanillaKey key) {
        // Read from the options on each call, so a change on the options screen shows up at once.
        if (key == VanillaKey.SPRINT) return mc().options.toggleSprint().get();
        if (key == VanillaKey.SNEAK) return mc().options.toggleCrouch().get();
        // Only sprint and sneak have a toggle option; every other key reports false.
        return false;
    }

    /** The state vanilla derived, not something we compute again. */
    @Override public boolean sneaking() { return player().isShiftKeyDown(); }
    /**
     * Reads the player's own flags, so sprint and spectator follow the game's state rather than
     * the key presses.
     */
    @Override public boolean sprinting() { return player().isSprinting(); }
    @Override public boolean spectator() { return player().isSpectator(); }
    @Override public boolean firstPerson() { return mc().options.getCameraType().isFirstPerson(); }

    /**
     * The options field is read and written directly, so setSmoothCamera has the same effect as
     * the vanilla smooth camera toggle.
     */
    @Override public boolean smoothCamera() { return mc().options.smoothCamera; }
    @Override public void setSmoothCamera(boolean on) { mc().options.smoothCamera = on; }

    /** Packs that come with the game or the mod loader rather than being picked by the player. */
    private static boolean builtIn(Pack pack) {
        String id = pack.getId();
        // Required packs, the vanilla pack, the fabric pack and any id starting with "fabric-",
        // and the mod resources pack are all skipped.
        return pack.isRequired() || id.equals("vanilla") || id.equals("fabric")
            || id.startsWith("fabric-") || id.equals("mod_resources");
    }

    /** Walked from the end of {@code getSelectedPacks}, so the highest-priority pack comes first. */
    @Override
    public List<String> resourcePacks() {
        var names = new java.util.ArrayList<String>();
        // Copied into a list so it can be indexed backwards: selected packs of vanilla, A, then B
        // give B, then A.
        var selected = new java.util.ArrayList<>(mc().getResourcePackRepository().getSelectedPacks());
        for (int i = selected.size() - 1; i >= 0; i--) {
            Pack pack = selected.get(i);
            if (builtIn(pack)) continue;
            // The title without formatting codes, or the id when that leaves nothing
            String title = ChatFormatting.stripFormatting(pack.getTitle().getString());
            // Formatting codes are stripped first, so a title made only of codes falls back to the
            // pack id.
            names.add(title == null || title.isEmpty() ? pack.getId() : title);
        }
        return names;
    }

    // ---- food -------------------------------------------------------------------------------
    @Override public int foodLevel() { return barPlayer().getFoodData().getFoodLevel(); }
    @Override public float saturation() { return barPlayer().getFoodData().getSaturationLevel(); }

    @Override
    public float exhaustion() {
        // Exhaustion is not on the client's copy of the food data, so it is read from the
        // integrated server's player with the same UUID.
        var server = mc().getSingleplayerServer();
        // NaN rather than 0 on a remote server, so callers can tell unknown from an empty
        // exhaustion level.
        if (server == null) return Float.NaN;
        var serverPlayer = server.getPlayerList().getPlayer(barPlayer().getUUID());
        return serverPlayer == null ? Float.NaN : exhaustion(serverPlayer.getFoodData());
    }

    @Override public float health() { return barPlayer().getHealth(); }

    @Override
    public FoodValues foodValues(ItemView item, boolean includeCake) {
        var stack = (ItemStack) item.stack;
        // Cake gets fixed values of 2 and 0.4, not always edible, but only when includeCake is
        // set; otherwise cake goes through the version-specific lookup.
        if (includeCake && stack.getItem() == Items.CAKE) return new FoodValues(2, 0.4f, false);
        return foodValues(stack);
    }

    @Override
    public boolean canEat(FoodValues food) {
        // A food level of 20 is full, so eating is allowed below that, for always-edible foods, or
        // in creative mode.
        return food.alwaysEdible || foodLevel() < 20 || barPlayer().isCreative();
    }

    // ---- clipboard + rich text --------------------------------------------------------------
    @Override
    public void copyToClipboard(String text) {
        mc().keyboardHandler.setClipboard(text);
    }

    @Override
    public String clipboardText() {
        String s = mc().keyboardHandler.getClipboard();
        // Never returns null; a missing clipboard reads as an empty string.
        return s == null ? "" : s;
    }

    @Override
    public int richTextWidth(Object text) {
        // A Component is measured with its styling; any other object by its toString text; null
        // has width 0.
        return text instanceof Component c ? mc().font.width(c) : text == null ? 0 : mc().font.width(text.toString());
    }

    @Override
    public String plainText(Object text) {
        // The same split as richTextWidth: Component text, then toString, then an empty string for
        // null.
        return text instanceof Component c ? c.getString() : text == null ? "" : text.toString();
    }

    // ---- chat -------------------------------------------------------------------------------
    @Override
    public boolean isChatScreen(Object screen) {
        return screen instanceof net.minecraft.client.gui.screens.ChatScreen;
    }

    @Override
    public String chatInput() {
        var s = currentScreen();
        // The accessor reaches the chat screen's input box; null when chat is not open.
        return s instanceof net.minecraft.client.gui.screens.ChatScreen chat
            ? ((com.allavel.client.mixin.ChatScreenAccessor) chat).allavel$input().getValue() : null;
    }

    @Override
    public void setChatInput(String text) {
        var s = currentScreen();
        // Does nothing when chat is not the current screen.
        if (s instanceof net.minecraft.client.gui.screens.ChatScreen chat)
            ((com.allavel.client.mixin.ChatScreenAccessor) chat).allavel$input().setValue(text);
    }

    @Override
    public Object decorateChat(Object message, String prefix, String suffix, String copyText) {
        return ChatText.decorate(message, prefix, suffix, copyText);
    }

    @Override
    public SidebarView sidebar(Object objective) {
        return SidebarReader.read(objective);
    }

    @Override
    public void refreshHitTint() {
        HitTintTexture.rewrite();
    }

    @Override
    public boolean removeNewestChat(Object expected) {
        // The accessor list holds the full message history with the newest first, so index 0 is
        // the latest message.
        var chat = chatComponent();
        var all = ((com.allavel.client.mixin.ChatComponentAccessor) chat).allavel$allMessages();
        // Only the exact object the caller expects is removed, so a message that arrived in
        // between is left alone and the call returns false.
        if (all.isEmpty() || chatContent(all.get(0)) != expected) return false;
        all.remove(0);
        // Rebuild the displayed lines from the remaining messages
        chat.rescaleChat();
        return true;
    }

    // ---- rotation ---------------------------------------------------------------------------
    @Override public float yaw() { return player().getYRot(); }
    @Override public float pitch() { return player().getXRot(); }

    // ---- map --------------------------------------------------------------------------------
    private final MapTextures mapTextures = new MapTexturesImpl();

    @Override public MapTextures mapTextures() { return mapTextures; }

    /**
     * The world projection and camera pose, scaled to the GUI. Returns null outside a world or when
     * the window has no usable size.
     */
    @Override
    public com.allavel.client.core.map.ViewProjection worldView() {
        // A level is needed because the projection and camera pose describe the world view.
        if (mc().level == null) return null;
        var window = mc().getWindow();
        double scale = window.getGuiScale();
        // A minimized window can report a zero size, which would make the aspect ratio and GUI
        // size below meaningless.
        if (window.getWidth() <= 0 || window.getHeight() <= 0 || scale <= 0.0) return null;
        // The captured projection when there is one, otherwise one rebuilt from the last FOV
        float[] projection = Hooks.worldProjection();
        if (projection == null) {
            // Fallback with a near plane of 0.05 and a far plane of 1024; a 1920 by 1080 window
            // gives an aspect of about 1.78.
            projection = com.allavel.client.core.map.ViewProjection.perspective(
                Hooks.lastFov, (double) window.getWidth() / window.getHeight(), 0.05, 1024.0);
        }
        double[] cam = cameraPose();
        return com.allavel.client.core.map.ViewProjection.ofCamera(
            projection, cam[0], cam[1], cam[2], cam[3], cam[4],
            window.getWidth() / scale, window.getHeight() / scale);
    }

    /** 0 first person, 1 third person back, 2 third person front. */
    @Override
    public int cameraMode() {
        CameraType t = mc().options.getCameraType();
        // Any camera type that is neither of the first two counts as 2.
        return t == CameraType.FIRST_PERSON ? 0 : (t == CameraType.THIRD_PERSON_BACK ? 1 : 2);
    }

    @Override public void setCameraMode(int mode) {
        // Any mode other than 0 or 1 sets the front third-person view.
        mc().options.setCameraType(mode == 0 ? CameraType.FIRST_PERSON : (mode == 1 ? CameraType.THIRD_PERSON_BACK : CameraType.THIRD_PERSON_FRONT));
    }

    /**
     * Null outside a world; otherwise the version-specific dimension id.
     */
    @Override public String dimension() { return mc().level == null ? null : dimensionId(mc().level); }

    /** Per world (save folder, else level name) and per server (ip, lowercased). */
    @Override
    public String worldKey() {
        if (mc().level == null) return null;
        var server = mc().getSingleplayerServer();
        if (server != null) {
            String folder = localWorld().folder();
            // Singleplayer keys use the save folder when the local world reports one and the level
            // name otherwise.
            return "sp/" + (folder != null ? folder : server.getWorldData().getLevelName());
        }
        var data = mc().getCurrentServer();
        // Trimming and lowercasing make the same server typed with other spacing or case share one
        // key; no server entry gives "mp/unknown".
        return data == null ? "mp/unknown" : "mp/" + data.ip.trim().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String legacyWorldKey() {
        if (mc().level == null) return null;
        var server = mc().getSingleplayerServer();
        if (server == null) return null;
        // The level-name form of the singleplayer key.
        String legacy = "sp/" + server.getWorldData().getLevelName();
        // Null unless worldKey now uses the save folder and that differs from the level-name key;
        // always null in multiplayer.
        return legacy.equals(worldKey()) ? null : legacy;
    }

    @Override
    public boolean dead() {
        // The death screen also counts, so the player is dead while it is shown even if the health
        // flag has changed.
        return player() != null && (player().isDeadOrDying() || currentScreen() instanceof net.minecraft.client.gui.screens.DeathScreen);
    }

    @Override
    public String serverMotd() {
        var data = mc().getCurrentServer();
        // Null when there is no server entry or it has no MOTD yet.
        return data == null || data.motd == null ? null : data.motd.getString();
    }

    /**
     * Samples a loaded chunk into per-block map colour and surface height, walking down from the
     * surface heightmap past blocks without a map colour.
     *
     * <p>Water is coloured as water and its height slot holds {@code -100000 - depth}, with the depth
     * capped at 16.
     */
    @Override
    public boolean sampleChunk(int chunkX, int chunkZ, int[] colors, int[] heights) {
        Level level = mc().level;
        if (level == null) return false;
        LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
        // getChunkNow returns only chunks already loaded, so sampling never loads a chunk; false
        // tells the caller to try again later.
        if (chunk == null || chunk.isEmpty()) return false;
        var pos = new BlockPos.MutableBlockPos();
        int minY = level.dimensionType().minY();
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                // Row-major index: x 3, z 2 gives 35, so both arrays need at least 256 entries.
                int i = z * 16 + x;
                // Chunk to world coordinates: chunk -1 with x 0 gives world x -16.
                int wx = (chunkX << 4) + x, wz = (chunkZ << 4) + z;
                // The surface heightmap value can be an air block; air has no map colour, so the
                // loop below steps down past it.
                int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
                // If the whole column has no map colour down to minY, the column keeps colour 0
                // and the heightmap value.
                colors[i] = 0;
                heights[i] = y;
                while (y >= minY) {
                    pos.set(wx, y, wz);
                    BlockState state = chunk.getBlockState(pos);
                    MapColor color = state.getMapColor(level, pos);
                    if (color == MapColor.NONE) { y--; continue; }
                    if (state.getFluidState().is(FluidTags.WATER)) {
                        int depth = 1;
                        var deeper = new BlockPos.MutableBlockPos(wx, y - 1, wz);
                        // Counts the water column from the top block down, stopping at 16, at the
                        // bottom of the world or at the first non-water block.
                        while (depth < 16 && deeper.getY() >= minY && chunk.getBlockState(deeper).getFluidState().is(FluidTags.WATER)) {
                            depth++;
                            deeper.move(0, -1, 0);
                        }
                        colors[i] = MapColor.WATER.col;
                        // Three water blocks over sand give -100003; any value at or below -100001
                        // marks water, far below any block height.
                        heights[i] = -100000 - depth;
                    } else {
                        colors[i] = color.col;
                        heights[i] = y;
                    }
                    break;
                }
            }
        }
        return true;
    }

    /** Minimap entity dots: world x/z plus a type tag (0 player, 1 hostile, 2 other) — raw, not screen-projected. */
    @Override public List<double[]> visibleEntities(double radius, boolean lineOfSight) {
        var out = new java.util.ArrayList<double[]>();
        for (net.minecraft.world.entity.Entity e : visibleEntityList(radius, lineOfSight)) {
            // The type tag is stored as a double so it fits the same array as the coordinates.
            out.add(new double[] {e.getX(), e.getZ(), kindOf(e)});
        }
        return out;
    }

    /** Named markers from the same scan as {@link #visibleEntities}; players carry their UUID. */
    @Override
    public List<com.allavel.client.core.map.MapMarker> visibleMarkers(double radius, boolean lineOfSight) {
        var out = new java.util.ArrayList<com.allavel.client.core.map.MapMarker>();
        for (net.minecraft.world.entity.Entity e : visibleEntityList(radius, lineOfSight)) {
            out.add(new com.allavel.client.core.map.MapMarker(e.getX(), e.getZ(), kindOf(e),
                e.getName().getString(), e instanceof Player ? e.getUUID().toString() : ""));
        }
        return out;
    }

    private static int kindOf(net.minecraft.world.entity.Entity e) {
        // Anything that is neither a player nor an Enemy, such as animals and villagers, gets 2.
        return e instanceof Player ? 0 : (e instanceof net.minecraft.world.entity.monster.Enemy ? 1 : 2);
    }

    private static List<net.minecraft.world.entity.Entity> visibleEntityList(double radius, boolean lineOfSight) {
        var out = new java.util.ArrayList<net.minecraft.world.entity.Entity>();
        var self = player();
        if (self == null || mc().level == null) return out;
        double r2 = radius * radius;
        for (net.minecraft.world.entity.Entity e : mc().level.entitiesForRendering()) {
            // Only living, alive, non-spectator entities other than the local player are kept.
            if (e == self || !(e instanceof LivingEntity) || !e.isAlive() || e.isSpectator()) continue;
            if (e.isInvisibleTo(self)) continue;
            double dx = e.getX() - self.getX(), dz = e.getZ() - self.getZ();
            // The distance test is horizontal only, so entities far above or below still count: a
            // radius of 32 gives a limit of 1024.
            if (dx * dx + dz * dz > r2) continue;
            // The renderer's own cutoff: past it the entity is not drawn at all
            if (!e.shouldRenderAtSqrDistance(e.distanceToSqr(self))) continue;
            // The line-of-sight ray is the costliest test, so it runs last and only when asked.
            if (lineOfSight && !self.hasLineOfSight(e)) continue;
            out.add(e);
        }
        return out;
    }

    // ---- the cave slice ------------------------------------------------------------------------

    @Override public boolean hasCeiling() {
        return mc().level != null && mc().level.dimensionType().hasCeiling();
    }

    @Override public int skyLightAtHead() {
        // 15, full sky light, is reported when there is no world or player.
        if (mc().level == null || player() == null) return 15;
        // blockPosition is the feet block, so above() is the block at head height.
        return mc().level.getLightEngine().getLayerListener(LightLayer.SKY).getLightValue(player().blockPosition().above());
    }

    private static boolean open(BlockState state, Level level, BlockPos pos) {
        // Air, or any block without a map colour, counts as open space a cave floor can lie below.
        return state.isAir() || state.getMapColor(level, pos) == MapColor.NONE;
    }

    @Override
    public boolean sampleCaveChunk(int chunkX, int chunkZ, int topY, int[] colors, int[] heights) {
        Level level = mc().level;
        if (level == null) return false;
        LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
        if (chunk == null || chunk.isEmpty()) return false;
        var pos = new BlockPos.MutableBlockPos();
        // Scanned at most 48 blocks below the top
        int bottom = Math.max(level.dimensionType().minY(), topY - 48);
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                int i = z * 16 + x;
                int wx = (chunkX << 4) + x, wz = (chunkZ << 4) + z;
                colors[i] = 0;
                // A column with no floor found keeps colour 0 and a height of topY.
                heights[i] = topY;
                // Down through the solid ceiling, then through the open space, stopping on the floor
                int y = topY;
                var state = chunk.getBlockState(pos.set(wx, y, wz));
                // When topY is already open, this loop does nothing; water also stops it, so a
                // flooded ceiling counts as the floor.
                while (y >= bottom && !open(state, level, pos) && !state.getFluidState().is(FluidTags.WATER))
                    state = chunk.getBlockState(pos.set(wx, --y, wz));
                // Water has a map colour, so this loop stops on it as well as on solid blocks.
                while (y >= bottom && open(state, level, pos))
                    state = chunk.getBlockState(pos.set(wx, --y, wz));
                // No floor was found between topY and the bottom, so the defaults stay.
                if (y < bottom) continue;
                // Water shades by its depth, the way the surface map does it
                if (state.getFluidState().is(FluidTags.WATER)) {
                    int depth = 1;
                    // Unlike the surface sampler, the depth count also stops at the scan bottom.
                    while (depth < 16 && y - depth >= bottom && chunk.getBlockState(pos.set(wx, y - depth, wz)).getFluidState().is(FluidTags.WATER))
                        depth++;
                    colors[i] = MapColor.WATER.col;
                    heights[i] = -100000 - depth;
                } else {
                    colors[i] = state.getMapColor(level, pos).col;
                    heights[i] = y;
                }
            }
        }
        return true;
    }

    // ---- the mapper's spawn overlay -------------------------------------------------------------

    /** Spots around the player where a mob could spawn: an empty, fluid-free space over a floor that
     *  allows the player's entity type to spawn, lit as {@link SpawnLight#classify} judges it. Nearest
     *  first, only those in view of the player's eyes, at most {@code limit}; each is x, y, z, kind. */
    @Override
    public List<int[]> spawnSpots(int radius, int limit) {
        var out = new java.util.ArrayList<int[]>();
        var self = player();
        Level level = mc().level;
        if (self == null || level == null) return out;
        // Both light layers are read per spot and passed to SpawnLight.classify, so lighting is
        // judged from the client's light data.
        var blockLight = level.getLightEngine().getLayerListener(LightLayer.BLOCK);
        var skyLight = level.getLightEngine().getLayerListener(LightLayer.SKY);
        var type = self.getType();
        BlockPos feet = self.blockPosition();
        int minY = level.dimensionType().minY();
        // The vertical reach is half the radius but at least 2: a radius of 10 gives 5, a radius
        // of 3 gives 2.
        int ry = Math.max(2, radius / 2);
        var pos = new BlockPos.MutableBlockPos();
        var below = new BlockPos.MutableBlockPos();
        var found = new java.util.ArrayList<int[]>();
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            // Keeps the scan to a circle in x and z rather than the full square.
            if (dx * dx + dz * dz > radius * radius) continue;
            int x = feet.getX() + dx, z = feet.getZ() + dz;
            // Columns in unloaded chunks are skipped.
            if (level.getChunkSource().getChunkNow(x >> 4, z >> 4) == null) continue;
            for (int dy = -ry; dy <= ry; dy++) {
                int y = feet.getY() + dy;
                // The floor block at y - 1 must exist, so the lowest y is skipped.
                if (y - 1 < minY) continue;
                var space = level.getBlockState(pos.set(x, y, z));
                // The spawn space must have no collision shape and no fluid.
                if (!space.getCollisionShape(level, pos).isEmpty() || !space.getFluidState().isEmpty()) continue;
                var floor = level.getBlockState(below.set(x, y - 1, z));
                // The floor is tested with the local player's entity type, as the overview above
                // states, not with each mob type.
                if (floor.isAir() || !floor.isValidSpawn(level, below, type)) continue;
                int kind = SpawnLight.classify(blockLight.getLightValue(pos), skyLight.getLightValue(pos), 0);
                // The last slot is the squared distance, used for the sort
                if (kind != 0) found.add(new int[] {x, y, z, kind, dx * dx + dy * dy + dz * dz});
            }
        }
        // Ascending distance, so the limit keeps the nearest spots.
        found.sort((a, b) -> Integer.compare(a[4], b[4]));
        Vec3 eye = self.getEyePosition();
        for (int[] s : found) {
            if (out.size() >= limit) break;
            // Aims at the block centre just above the floor surface, since y is the open space
            // over the floor.
            Vec3 target = new Vec3(s[0] + 0.5, s[1] + 0.05, s[2] + 0.5);
            // Any block hit before the target hides the spot; fluids are ignored, and rays stop
            // being cast once the limit is reached.
            if (level.clip(new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, self))
                    .getType() != HitResult.Type.MISS) continue;
            out.add(new int[] {s[0], s[1], s[2], s[3]});
        }
        return out;
    }

    @Override
    public List<ItemView> containerContents(ItemView item) {
        // 27 slots, filled by ItemData.shulkerItems; a false return or a null item gives null.
        var items = NonNullList.withSize(27, ItemStack.EMPTY);
        if (item == null || !ItemData.shulkerItems((ItemStack) item.stack, items)) return null;
        var out = new java.util.ArrayList<ItemView>(items.size());
        boolean any = false;
        for (ItemStack s : items) { ItemView v = view(s); any |= v != null; out.add(v); }
        // Empty slots stay as null entries so the list keeps slot positions; a box whose slots are
        // all empty gives null.
        return any ? out : null;
    }

    /**
     * The registry key as a string, such as "minecraft:stone".
     */
    @Override public String itemId(ItemView item) { return BuiltInRegistries.ITEM.getKey(((ItemStack) item.stack).getItem()).toString(); }
    @Override public String itemName(ItemView item) { return ((ItemStack) item.stack).getHoverName().getString(); }

    @Override public boolean slotScreen(Object screen) { return screen instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen; }

    @Override
    public ItemView hoveredItem(Object screen) {
        if (!slotScreen(screen)) return null;
        // The accessor reads the slot under the mouse, which is null when the pointer is over no
        // slot.
        Slot slot = ((com.allavel.client.mixin.ContainerScreenAccessor) screen).allavel$hoveredSlot();
        return slot == null ? null : view(slot.getItem());
    }

    @Override
    public Object chatLink(Object message, String label, String hover, String clipboardValue) {
        return ChatText.link(message, label, hover, clipboardValue);
    }

    @Override
    public void openChat(String text) {
        // Found by reflection: the shortest public constructor taking the prefill String first and
        // only booleans after it, with every flag passed as false.
        java.lang.reflect.Constructor<?> best = null;
        // Constructors taking (String) and (String, boolean) both qualify, and the one with a
        // single parameter wins.
        for (var c : net.minecraft.client.gui.screens.ChatScreen.class.getConstructors()) {
            var p = c.getParameterTypes();
            if (p.length == 0 || p[0] != String.class) continue;
            boolean flags = true;
            for (int i = 1; i < p.length; i++) flags &= p[i] == boolean.class;
            if (flags && (best == null || p.length < best.getParameterCount())) best = c;
        }
        // No matching constructor leaves the current screen as it is.
        if (best == null) return;
        Object[] args = new Object[best.getParameterCount()];
        args[0] = text;
        for (int i = 1; i < args.length; i++) args[i] = false;
        try {
            // A failed construction is logged and the screen is left unchanged.
            setScreen(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            AllavelClient.LOGGER.warn("Allavel Client: could not open the chat screen", e);
        }
    }

    @Override
    public void playAlert(float pitch) {
        ModernInfo.playAlert(pitch);
    }

    @Override
    public boolean isDeathScreen(Object screen) {
        return screen instanceof net.minecraft.client.gui.screens.DeathScreen;
    }

    @Override
    public String deathMessage(Object screen) {
        return ModernInfo.deathMessage(screen);
    }

    @Override
    public List<String> disconnectKeys(Object screen) {
        return ModernInfo.disconnectKeys(screen);
    }

    @Override
    public boolean connectTo(String address) {
        ModernInfo.connect(address);
        // Reports true whatever happens in ModernInfo.connect.
        return true;
    }

    @Override
    public boolean listenSounds() {
        return ModernInfo.listenSounds();
    }

    @Override
    public boolean riskyFood(ItemView item) {
        // Foods that can give a harmful effect when eaten
        var i = ((ItemStack) item.stack).getItem();
        // Every other item counts as not risky.
        return i == Items.ROTTEN_FLESH || i == Items.SPIDER_EYE || i == Items.POISONOUS_POTATO
            || i == Items.CHICKEN || i == Items.PUFFERFISH || i == Items.SUSPICIOUS_STEW;
    }
}
