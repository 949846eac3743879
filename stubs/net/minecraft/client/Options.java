// Stand-in for Minecraft's Options: key mappings, toggles, camera, sound volumes and music frequency, in <game dir>/options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.sounds.MusicManager.MusicFrequency;
import net.minecraft.sounds.SoundSource;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final KeyMapping keyUp = key("key.forward", 26), keyLeft = key("key.left", 4), keyDown = key("key.back", 22), keyRight = key("key.right", 7),
            keyJump = key("key.jump", 44), keyShift = key("key.sneak", 225), keySprint = key("key.sprint", 224), keyChat = key("key.chat", 23),
            keyPlayerList = key("key.playerlist", 43), keyScreenshot = key("key.screenshot", 59),
            keyAttack = key("key.attack", -1), keyUse = key("key.use", -3);
    private final Map<String, OptionInstance<?>> options = new LinkedHashMap<>();
    private final OptionInstance<Boolean> toggleSprint = option("toggleSprint", false, Boolean::valueOf), toggleCrouch = option("toggleCrouch", false, Boolean::valueOf);
    private final OptionInstance<MusicFrequency> musicFrequency = option("musicFrequency", MusicFrequency.DEFAULT, MusicFrequency::valueOf);
    private final Map<SoundSource, OptionInstance<Double>> volumes = new EnumMap<>(SoundSource.class);
    private final Path file;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public boolean smoothCamera, hideGui;

    public Options(Path gameDir) {
        file = gameDir.resolve("options.txt");
        for (SoundSource s : SoundSource.values()) volumes.put(s, option("soundCategory_" + s.getName(), 1.0, Double::valueOf));
    }

    private KeyMapping key(String name, int code) {
        KeyMapping k = new KeyMapping(name, code < 0 ? InputConstants.Type.MOUSE : InputConstants.Type.KEYBOARD, Math.abs(code), KeyMapping.Category.MISC);
        keyMappings.add(k);
        return k;
    }
    private <T> OptionInstance<T> option(String key, T value, java.util.function.Function<String, T> parser) {
        OptionInstance<T> o = new OptionInstance<>(key, value, parser);
        options.put(key, o);
        return o;
    }

    public OptionInstance<Boolean> toggleSprint() { return toggleSprint; }
    public OptionInstance<Boolean> toggleCrouch() { return toggleCrouch; }
    public OptionInstance<MusicFrequency> musicFrequency() { return musicFrequency; }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
    public float getSoundSourceVolume(SoundSource source) { return volumes.get(source).get().floatValue(); }
    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) { return volumes.get(source); }

    @SuppressWarnings("unchecked")
    public void load() {
        try {
            if (Files.exists(file)) for (String line : Files.readAllLines(file)) {
                String k = line.substring(0, Math.max(0, line.indexOf(':'))), v = line.substring(line.indexOf(':') + 1);
                var o = (OptionInstance<Object>) options.get(k);
                if (o != null) o.set(o.parser.apply(v));
                for (KeyMapping m : keyMappings) if (k.equals("key_" + m.getName())) m.setKey(InputConstants.getKey(v));
            }
        } catch (Exception e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        options.values().forEach(o -> lines.add(o.key + ":" + (o.get() instanceof Enum<?> e ? e.name() : o.get())));
        keyMappings.forEach(m -> lines.add("key_" + m.getName() + ":" + m.saveString()));
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (Exception e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
