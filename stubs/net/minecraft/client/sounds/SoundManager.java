// Stand-in for Minecraft's SoundManager: built-in events (id, subtitle text or "-", sounds, "#id" nests), sounds active PLAY_TICKS ticks, listeners.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;

public class SoundManager {
	public static final Sound EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("empty"), 1);
	public static final int PLAY_TICKS = 200;
	/**
	 * A fixed table, unlike Minecraft, which builds its events from the sounds.json files of the
	 * loaded resource packs.
	 */
	private static final String[][] EVENTS = {
		{"music.game", "-", "music/game/calm1", "music/game/calm2", "music/game/calm3"},
		{"music.creative", "-", "music/game/creative/creative1", "#music.game"},
		{"music.menu", "-", "music/menu/menu1", "music/menu/menu2"},
		{"music.under_water", "-", "music/game/water/water1"},
		{"music_disc.cat", "-", "records/cat"},
		{"entity.zombie.ambient", "Zombie groans", "mob/zombie/say1", "mob/zombie/say2"},
		{"entity.creeper.primed", "Creeper hisses", "random/fuse"},
		{"entity.player.hurt", "Player hurts", "damage/hit1"},
		{"ambient.cave", "Eerie noise", "ambient/cave/cave1"},
		{"block.note_block.pling", "Note Block plays", "note/pling"}};
	private final Map<Identifier, WeighedSoundEvents> registry = new LinkedHashMap<>();
	private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();
	private final List<SoundEventListener> listeners = new ArrayList<>();

	public SoundManager() {
		for (String[] e : EVENTS) {
			if (!e[1].equals("-")) Language.define("subtitles." + e[0], e[1]);
			WeighedSoundEvents events = new WeighedSoundEvents(e[1].equals("-") ? null : "subtitles." + e[0]);
			for (int i = 2; i < e.length; i++) {
				events.addSound(e[i].startsWith("#") ? registry.get(Identifier.withDefaultNamespace(e[i].substring(1))) : new Sound(Identifier.withDefaultNamespace(e[i]), 1));
			}
			registry.put(Identifier.withDefaultNamespace(e[0]), events);
		}
	}

	public Collection<Identifier> getAvailableSounds() { return registry.keySet(); }
	public WeighedSoundEvents getSoundEvent(Identifier id) { return registry.get(id); }
	public void addListener(SoundEventListener listener) { listeners.add(listener); }
	public void removeListener(SoundEventListener listener) { listeners.remove(listener); }
	public boolean isActive(SoundInstance sound) { return playing.containsKey(sound); }
	public void stop(SoundInstance sound) { playing.remove(sound); }

	public void play(SoundInstance sound) {
		WeighedSoundEvents events = sound.getOrResolve(this);
		if (events == null || sound.getSound() == EMPTY_SOUND) return;
		// Always 16 blocks per unit of volume, unlike Minecraft, which uses the sound's own
		// attenuation distance (16 by default).
		float range = Math.max(sound.getVolume(), 1.0F) * 16.0F;
		for (SoundEventListener listener : List.copyOf(listeners)) listener.onPlaySound(sound, events, range);
		// No audio plays: a sound counts as active for exactly PLAY_TICKS ticks of tick(), unlike
		// Minecraft, where it lasts until its channel stops.
		playing.put(sound, PLAY_TICKS);
	}

	public void tick() {
		playing.replaceAll((sound, ticks) -> ticks - 1);
		playing.values().removeIf(ticks -> ticks <= 0);
	}
}
