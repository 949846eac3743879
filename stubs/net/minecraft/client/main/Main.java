// Stand-in for Minecraft's Main: boots the game with the mod, then runs console commands, one a line (stdin or file args[0]).
// Mouse BUTTON 0 is left (raw 1), 1 right (raw 3): `click X Y [B]` presses (through the allow-click events) and releases at
// X Y; `drag X Y [B]` presses at X Y when B is not held, else drags to X Y; `up X Y [B]` releases at X Y. With no screen,
// mouse buttons and keys drive the key mappings. `key NAME [shift] [ctrl]` presses and releases, `hold` / `release` do one
// half; NAME is a vanilla key name (key.keyboard.t, or t). `effect ID LEVEL SECONDS`: LEVEL 1 is amplifier 0, SECONDS -1
// infinite. `give ITEM COUNT [DAMAGE] [ENCH=LEVEL ...]` (spaces or commas). `tooltip SLOT [advanced]`.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.input.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Objective;
import static net.minecraft.core.registries.BuiltInRegistries.ITEM;

public final class Main {
    private static Minecraft mc;
    private static int mouseX, mouseY, held;

    public static void main(String[] args) throws IOException {
        boot(Path.of(System.getProperty("game.dir", "run")));
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in))) {
            for (String line; mc.isRunning() && (line = in.readLine()) != null; ) run(line).forEach(System.out::println);
        }
        mc.stop();
    }

    public static synchronized Minecraft boot(Path gameDir) {
        if (mc != null) return mc;
        for (String s : ("container.inventory=Inventory;container.chest=Chest;container.crafting=Crafting;itemGroup.inventory=Survival Inventory;"
                + "multiplayer.status.quitting=Quitting;death.attack.generic=%1$s died").split(";")) Language.define(s.split("=")[0], s.split("=")[1]);
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try (var dirs = Files.list(Path.of(entry, "assets"))) {
                for (Path lang : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::exists).toList())
                    try (Reader r = Files.newBufferedReader(lang)) { Language.load(new com.google.gson.Gson().<Map<String, String>>fromJson(r, Map.class)); }
            } catch (IOException e) { // no assets folder there
            }
        }
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        Objects.requireNonNull(Items.AIR);
        mc = new Minecraft(gameDir);
        FabricLoaderImpl.INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        mc.options.load();
        mc.gameRenderer = new GameRenderer(mc);
        mc.gui.setScreen(new TitleScreen());
        return mc;
    }

    public static List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] a = line.trim().split("\\s+");
        try {
            if (!a[0].isEmpty() && !a[0].startsWith("#")) command(a, line.trim().substring(a[0].length()).trim(), out);
        } catch (RuntimeException e) {
            out.add("error: " + e);
        }
        return out;
    }

    private static int i(String s) { return Integer.parseInt(s); }
    private static ItemStack stack(String id, String count) { return new ItemStack(ITEM.getValue(Identifier.tryParse(id)), i(count)); }

    private static void command(String[] a, String rest, List<String> out) {
        Screen screen = mc.gui.screen();
        var player = mc.player;
        switch (a[0]) {
            case "tick" -> { for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) mc.tick(); }
            case "frame" -> mc.renderFrame(out, mouseX, mouseY);
            case "frames" -> {
                int n = 0;
                for (long end = System.nanoTime() + i(a[1]) * 1_000_000_000L; System.nanoTime() < end; n++) mc.renderFrame(null, mouseX, mouseY);
                out.add("frames " + n + " fps " + (mc.fps = n / i(a[1])));
            }
            case "key", "hold", "release", "esc" -> {
                String name = a[0].equals("esc") ? "escape" : a[1];
                var e = new KeyEvent(InputConstants.getKey(name.startsWith("key.") ? name : "key.keyboard." + name).getValue(), 0,
                        (rest.contains(" shift") ? 1 : 0) | (rest.contains(" ctrl") ? 0x40 : 0));
                if (!a[0].equals("release")) mc.keyboardHandler.keyPress(e, true);
                if (!a[0].equals("hold")) mc.keyboardHandler.keyPress(e, false);
            }
            case "type" -> rest.codePoints().forEach(c -> screen.charTyped(new CharacterEvent(c)));
            case "scroll" -> screen.mouseScrolled(i(a[1]), i(a[2]), 0, Double.parseDouble(a[3]));
            case "click", "drag", "up" -> mouse(a);
            case "world" -> mc.loadWorld(rest.isEmpty() ? "New World" : rest);
            case "server" -> mc.connectToServer(a[1]);
            case "leave" -> mc.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE);
            case "give" -> {
                ItemStack s = stack(a[1], a[2]);
                for (String x : String.join(",", Arrays.copyOfRange(a, 3, a.length)).split(",")) {
                    if (x.contains("=")) s.enchant(Enchantments.byId(Identifier.tryParse(x.split("=")[0])), i(x.split("=")[1]));
                    else if (!x.isEmpty()) s.setDamageValue(i(x));
                }
                player.getInventory().add(s);
            }
            case "chest" -> {
                SimpleContainer chest = new SimpleContainer(27);
                for (int k = 1; k + 1 < a.length; k += 2) chest.setItem(k / 2, stack(a[k], a[k + 1]));
                player.containerMenu = new ChestMenu(1, player.getInventory(), chest, 3);
                mc.gui.setScreen(new ContainerScreen((ChestMenu) player.containerMenu, player.getInventory(), Component.translatable("container.chest")));
            }
            case "inventory" -> mc.gui.setScreen(new InventoryScreen(player));
            case "chat" -> mc.gui.hud.getChat().addMessage(Component.literal(rest));
            case "sound" -> {
                var id = Identifier.tryParse(a[1]);
                String p = id.getPath();
                var source = p.startsWith("entity.player") ? SoundSource.PLAYERS : p.startsWith("entity.") ? SoundSource.HOSTILE : p.startsWith("block.") ? SoundSource.BLOCKS : SoundSource.AMBIENT;
                mc.getSoundManager().play(new SimpleSoundInstance(new SoundEvent(id), source, 1, 1, RandomSource.create(0), i(a[2]), i(a[3]), i(a[4])));
            }
            case "mine" -> out.add("mined " + mc.gameMode.destroyBlock(new BlockPos(i(a[1]), i(a[2]), i(a[3]))));
            case "hurt" -> player.hurtTime = player.hurtDuration;
            case "fire" -> player.setRemainingFireTicks(100);
            case "swim" -> mc.level.setBlock(BlockPos.containing(player.getX(), player.getEyePosition().y, player.getZ()), (a[1].equals("lava") ? Blocks.LAVA : Blocks.WATER).defaultBlockState());
            case "effect" -> player.addEffect(new MobEffectInstance(Identifier.tryParse(a[1]), Math.max(-1, i(a[3]) * 20), i(a[2]) - 1));
            case "sidebar" -> {
                var board = mc.level.getScoreboard();
                board.sidebar = new Objective(board, Component.literal(a[1]));
                for (int k = 2; k < a.length; k++) board.setScore(a[k].split("=")[0], board.sidebar, i(a[k].split("=")[1]));
            }
            case "payload" -> out.add(ClientPlayNetworking.receive(Identifier.tryParse(a[1]), rest.substring(a[1].length()).trim().getBytes()) ? "payload delivered" : "payload: no receiver");
            case "tooltip" -> ItemTooltipCallback.getTooltipLines(player.getInventory().getItem(i(a[1])), rest.endsWith("advanced")).forEach(c -> out.add(c.getString()));
            case "clipboard" -> out.add("clipboard " + mc.keyboardHandler.getClipboard());
            case "state" -> {
                out.add("screen " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
                if (screen instanceof AbstractContainerScreen<?> s) for (Slot slot : s.getMenu().slots) if (slot.hasItem()) out.add("slot " + slot.index + " " + slot.getItem());
                if (screen instanceof AbstractContainerScreen<?> s && !s.getMenu().getCarried().isEmpty()) out.add("carried " + s.getMenu().getCarried());
                for (int k = 0; player != null && k < 41; k++) if (!player.getInventory().getItem(k).isEmpty()) out.add("inventory " + k + " " + player.getInventory().getItem(k));
                mc.gui.hud.getChat().lines().forEach(m -> out.add("chat " + m.content().getString()));
                out.add("music " + (mc.getMusicManager().getCurrentMusic() == null ? "none" : mc.getMusicManager().getCurrentMusic().getLocation()));
            }
            case "quit" -> { mc.stop(); out.add("stopped"); }
            default -> out.add("unknown command: " + a[0]);
        }
    }

    private static void mouse(String[] a) {
        int dx = i(a[1]) - mouseX, dy = i(a[2]) - mouseY, raw = a.length > 3 && a[3].equals("1") ? 3 : 1;
        mouseX += dx;
        mouseY += dy;
        var e = new MouseButtonEvent(mouseX, mouseY, raw);
        Screen screen = mc.gui.screen();
        boolean press = !a[0].equals("up") && held != raw, release = !a[0].equals("drag");
        if (press && screen != null) screen.mousePress(e);
        else if (press) mc.keyboardHandler.mappings(InputConstants.Type.MOUSE.getOrCreate(raw), true);
        else if (!release && screen != null) screen.mouseDragged(e, dx, dy);
        held = release ? 0 : raw;
        if (release && mc.gui.screen() != null) mc.gui.screen().mouseReleased(e);
        else if (release) mc.keyboardHandler.mappings(InputConstants.Type.MOUSE.getOrCreate(raw), false);
    }
}
