// Stand-in for Minecraft's Main: boots the game with the mod, then runs console commands (stdin or file args[0]). Mouse: B 0 left
// (raw 1), 1 right (raw 3); `click X Y [B]` = press (through allow-click) + release, `drag X Y [B]` = press at X Y if B is up,
// else drag there, `up X Y [B]` = release. With no screen, keys and buttons drive the key mappings. `key NAME [shift] [ctrl]`
// = press + release (`hold`/`release`: one half). `effect ID LEVEL SECONDS`: LEVEL 1 = amplifier 0. `hurt [AMOUNT]` takes health.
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

public final class Main {
	private static Minecraft mc;
	private static int mouseX, mouseY, held;

	/**
	 * Unlike Minecraft's Main, this reads no launch options; the game directory comes from the
	 * game.dir system property, or run if it is unset.
	 */
	public static void main(String[] args) throws IOException {
		boot(Path.of(System.getProperty("game.dir", "run")));
		BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in));
		for (String line; mc.isRunning() && (line = in.readLine()) != null; ) run(line).forEach(System.out::println);
		mc.stop();
	}

	public static synchronized Minecraft boot(Path gameDir) {
		if (mc != null) return mc;
		for (String s : "container.inventory=Inventory,container.chest=Chest,container.crafting=Crafting,itemGroup.inventory=Survival Inventory,multiplayer.status.quitting=Quitting,death.attack.generic=%1$s died".split(","))
			Language.define(s.split("=")[0], s.split("=")[1]);
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			try (var dirs = Files.list(Path.of(entry, "assets"))) {
				for (Path lang : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::exists).toList())
					Language.load(new com.google.gson.Gson().<Map<String, String>>fromJson(Files.readString(lang), Map.class));
			} catch (IOException e) { // no assets folder in this entry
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
	private static Identifier id(String s) { return Identifier.tryParse(s); }
	private static ItemStack stack(String item, String count) { return new ItemStack(net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(id(item)), i(count)); }

	private static void command(String[] a, String rest, List<String> out) {
		Screen screen = mc.gui.screen();
		var p = mc.player;
		switch (a[0]) {
			case "tick" -> { for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) mc.tick(); }
			case "frame" -> mc.renderFrame(out, mouseX, mouseY);
			case "frames" -> {
				int n = 0;
				for (long end = System.nanoTime() + i(a[1]) * 1_000_000_000L; System.nanoTime() < end; n++) mc.renderFrame(null, mouseX, mouseY);
				out.add("frames " + n + " fps " + n / i(a[1]));
			}
			case "key", "hold", "release", "esc" -> {
				String name = a[0].equals("esc") ? "escape" : a[1];
				var e = new KeyEvent(InputConstants.getKey(name.startsWith("key.") ? name : "key.keyboard." + name).getValue(), 0, (rest.contains(" shift") ? 1 : 0) | (rest.contains(" ctrl") ? 0x40 : 0));
				if (!a[0].equals("release")) mc.keyboardHandler.keyPress(e, true);
				if (!a[0].equals("hold")) mc.keyboardHandler.keyPress(e, false);
				if (a[0].equals("key") && screen == null) mc.tick(); // the game reads its key mappings on the next tick
			}
			case "type" -> rest.codePoints().forEach(c -> screen.charTyped(new CharacterEvent(c)));
			case "scroll" -> screen.mouseScrolled(i(a[1]), i(a[2]), 0, Double.parseDouble(a[3]));
			case "click", "drag", "up" -> mouse(a[0], i(a[1]), i(a[2]), a.length > 3 && a[3].equals("1") ? 3 : 1);
			case "world" -> mc.loadWorld(rest.isEmpty() ? "New World" : rest);
			case "server" -> mc.connectToServer(a[1]);
			case "leave" -> mc.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE);
			case "give" -> {
				ItemStack s = stack(a[1], a[2]);
				for (String x : String.join(",", Arrays.copyOfRange(a, 3, a.length)).split(","))
					if (x.contains("=")) s.enchant(Enchantments.byId(id(x.split("=")[0])), i(x.split("=")[1]));
					else if (!x.isEmpty()) s.setDamageValue(i(x));
				p.getInventory().add(s);
			}
			case "chest" -> {
				SimpleContainer chest = new SimpleContainer(27);
				for (int k = 1; k + 1 < a.length; k += 2) chest.setItem(k / 2, stack(a[k], a[k + 1]));
				// The chest menu exists only on the client, with container id 1 and three rows,
				// whereas Minecraft opens a chest through the server.
				mc.gui.setScreen(new ContainerScreen((ChestMenu) (p.containerMenu = new ChestMenu(1, p.getInventory(), chest, 3)), p.getInventory(), Component.translatable("container.chest")));
			}
			case "inventory" -> mc.gui.setScreen(new InventoryScreen(p));
			case "chat" -> mc.gui.hud.getChat().addMessage(Component.literal(rest));
			case "sound" -> {
				String path = id(a[1]).getPath();
				var source = path.startsWith("entity.player") ? SoundSource.PLAYERS : path.startsWith("entity.") ? SoundSource.HOSTILE : path.startsWith("block.") ? SoundSource.BLOCKS : SoundSource.AMBIENT;
				mc.getSoundManager().play(new SimpleSoundInstance(new SoundEvent(id(a[1])), source, 1, 1, RandomSource.create(0), i(a[2]), i(a[3]), i(a[4])));
			}
			case "mine" -> out.add("mined " + mc.gameMode.destroyBlock(new BlockPos(i(a[1]), i(a[2]), i(a[3]))));
			// Sets hurtTime and health on the client player directly, with no damage source,
			// armour or server step, unlike a real hit in Minecraft.
			case "hurt" -> { p.hurtTime = p.hurtDuration; if (a.length > 1) p.setHealth(p.getHealth() - Float.parseFloat(a[1])); }
			case "food" -> { // on the client's player and, in singleplayer, on the server's, which alone keeps exhaustion
				var sp = mc.hasSingleplayerServer() ? mc.getSingleplayerServer().getPlayerList().getPlayer(p.getUUID()) : null;
				for (var f : sp == null ? List.of(p.getFoodData()) : List.of(p.getFoodData(), sp.getFoodData())) { f.setFoodLevel(i(a[1])); f.setSaturation(Float.parseFloat(a[2])); f.setExhaustion(Float.parseFloat(a[3])); }
			}
			case "select" -> p.getInventory().selected = i(a[1]);
			case "fire" -> p.setRemainingFireTicks(100);
			case "swim" -> mc.level.setBlock(BlockPos.containing(p.getX(), p.getEyePosition().y, p.getZ()), (a[1].equals("lava") ? Blocks.LAVA : Blocks.WATER).defaultBlockState());
			case "effect" -> p.addEffect(new MobEffectInstance(id(a[1]), i(a[3]) * 20, i(a[2]) - 1));
			case "sidebar" -> {
				var board = mc.level.getScoreboard();
				board.sidebar = new Objective(board, Component.literal(a[1]));
				for (int k = 2; k < a.length; k++) board.setScore(a[k].split("=")[0], board.sidebar, i(a[k].split("=")[1]));
			}
			case "payload" -> out.add(ClientPlayNetworking.receive(id(a[1]), rest.substring(a[1].length()).trim().getBytes()) ? "payload delivered" : "payload: no receiver");
			case "tooltip" -> ItemTooltipCallback.getTooltipLines(p.getInventory().getItem(i(a[1])), rest.endsWith("advanced")).forEach(c -> out.add(c.getString()));
			case "clipboard" -> out.add("clipboard " + mc.keyboardHandler.getClipboard());
			case "state" -> {
				out.add("screen " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
				if (screen instanceof AbstractContainerScreen<?> s) s.getMenu().slots.stream().filter(Slot::hasItem).forEach(x -> out.add("slot " + x.index + " " + x.getItem()));
				if (screen instanceof AbstractContainerScreen<?> s && !s.getMenu().getCarried().isEmpty()) out.add("carried " + s.getMenu().getCarried());
				for (int k = 0; p != null && k < 41; k++) if (!p.getInventory().getItem(k).isEmpty()) out.add("inventory " + k + " " + p.getInventory().getItem(k));
				mc.gui.hud.getChat().lines().forEach(m -> out.add("chat " + m.content().getString()));
				out.add("music " + (mc.getMusicManager().getCurrentMusic() == null ? "none" : mc.getMusicManager().getCurrentMusic().getLocation()));
			}
			case "quit" -> { mc.stop(); out.add("stopped"); }
			default -> out.add("unknown command: " + a[0]);
		}
	}

	private static void mouse(String kind, int x, int y, int button) {
		var e = new MouseButtonEvent(x, y, button);
		Screen screen = mc.gui.screen();
		boolean press = !kind.equals("up") && held != button, release = !kind.equals("drag");
		if (press && screen != null) screen.mousePress(e);
		else if (press) mc.keyboardHandler.mappings(InputConstants.Type.MOUSE.getOrCreate(button), true);
		else if (!release && screen != null) screen.mouseDragged(e, x - mouseX, y - mouseY);
		mouseX = x;
		mouseY = y;
		held = release ? 0 : button;
		if (release && mc.gui.screen() != null) mc.gui.screen().mouseReleased(e);
		else if (release) mc.keyboardHandler.mappings(InputConstants.Type.MOUSE.getOrCreate(button), false);
	}
}
