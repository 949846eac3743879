/*
 * Shared music control for the modern client line. It reads the music manager's state through a
 * mixin accessor, lists tracks and music events from the sound manager, and plays a chosen track
 * by restarting the situation music. Subclasses supply the situation music along with its event
 * name and delays. play hands the chosen sound over through the static pending field, and
 * forcedSound is where a music start collects it. Each Sound seen through state or tracks is
 * cached by normalized location so open can later stream its resource.
 */
package com.allavel.client.platform;

import com.allavel.client.core.music.MusicTracks;
import com.allavel.client.core.music.TrackPicker;
import com.allavel.client.mixin.MusicManagerAccessor;
import com.allavel.client.mixin.WeighedSoundEventsAccessor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class ModernMusic implements MusicControl {
    /** Draws taken from a nested weighted entry, since one draw finds only one of its sounds. */
    private static final int NESTED_DRAWS = 400;

    /**
     * The sound chosen by play(), handed to the music start through forcedSound(); the instance
     * it is first given to keeps that sound for later lookups.
     */
    private static Object pending, forcedInstance, forcedSound;

    /**
     * The first music lookup while a sound is pending takes that sound and binds it to the asking
     * instance. Non-music lookups never consume it. Example: play sets pending to track X, and a
     * music start asking with instance A gets X. After that, lookups with A still get X, while
     * other instances get null.
     */
    public static Object forcedSound(Object instance, boolean music) {
        if (pending != null && music) {
            forcedInstance = instance;
            forcedSound = pending;
            pending = null;
            return forcedSound;
        }
        // Later lookups for the same instance keep returning the forced sound.
        return instance != null && instance == forcedInstance ? forcedSound : null;
    }
    private final Map<String, Sound> sounds = new ConcurrentHashMap<>();

    protected static Minecraft mc() {
        return Minecraft.getInstance();
    }

    protected static MusicManager manager() {
        return mc().getMusicManager();
    }

    private static MusicManagerAccessor access() {
        return (MusicManagerAccessor) manager();
    }

    /** The line-specific piece: the music that applies to the current situation, or null. */
    protected abstract Object situationMusic();

    protected abstract String event(Object music);

    protected abstract int minDelay(Object music);

    protected abstract int maxDelay(Object music);

    /** The line-specific piece: starts the music for the current situation. */
    protected abstract void startSituationMusic();

    @Override
    public boolean vanillaFrequency() {
        return false;
    }

    @Override
    public String frequency() {
        return null;
    }

    @Override
    public void setFrequency(String frequency) {
    }

    private MusicControl.Track track(Sound sound) {
        // The location is normalized the same way open() normalizes its argument, so both use the
        // same key into sounds.
        String loc = MusicTracks.normalize(String.valueOf(sound.getLocation()));
        sounds.put(loc, sound);
        return new MusicControl.Track(loc, sound);
    }

    @Override
    public MusicControl.State state() {
        MusicControl.State s = new MusicControl.State();
        SoundInstance current = access().allavel$currentMusic();
        s.instance = current;
        if (current != null) {
            Sound sound = current.getSound();
            // The empty placeholder sound is never reported as a track.
            if (sound != null && sound != SoundManager.EMPTY_SOUND) s.track = track(sound);
            s.playing = mc().getSoundManager().isActive(current);
        }
        // The delay and situation fields are filled even when no music is current.
        s.nextSongDelay = access().allavel$nextSongDelay();
        Object music = situationMusic();
        if (music != null) {
            s.situation = event(music);
            s.minDelay = minDelay(music);
            s.maxDelay = maxDelay(music);
        }
        return s;
    }

    /** Find a registered sound event by comparing the string form of its identifier. */
    private static WeighedSoundEvents find(String event) {
        SoundManager sm = mc().getSoundManager();
        // Scans every registered sound event on each call.
        for (Identifier loc : sm.getAvailableSounds()) {
            if (loc.toString().equals(event)) return sm.getSoundEvent(loc);
        }
        return null;
    }

    @Override
    public List<MusicControl.Track> tracks(String event) {
        // The linked map drops duplicate locations and keeps them in the order they were first
        // seen.
        Map<String, MusicControl.Track> out = new LinkedHashMap<>();
        WeighedSoundEvents events = event == null ? null : find(event);
        // A null or unknown event gives an empty list, never null.
        if (events == null) return new ArrayList<>();
        // Seeding from the event's hash makes repeated calls for one event draw the same sequence,
        // so the resulting list is the same each time.
        RandomSource random = RandomSource.create(event.hashCode());
        for (Object entry : ((WeighedSoundEventsAccessor) events).allavel$list()) {
            if (entry instanceof Sound sound) {
                MusicControl.Track t = track(sound);
                out.putIfAbsent(t.location, t);
                continue;
            }
            if (entry instanceof Weighted<?> nested) {
                // One draw yields one sound, so draw repeatedly with a random seeded from the event.
                for (int i = 0; i < NESTED_DRAWS; i++) {
                    Object drawn = nested.getSound(random);
                    if (drawn instanceof Sound sound && sound != SoundManager.EMPTY_SOUND) {
                        MusicControl.Track t = track(sound);
                        out.putIfAbsent(t.location, t);
                    }
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    @Override
    public List<String> musicEvents() {
        // The set removes duplicates, and the result is then sorted alphabetically.
        Set<String> out = new HashSet<>();
        for (Identifier loc : mc().getSoundManager().getAvailableSounds()) {
            String id = loc.toString();
            if (TrackPicker.isMusicEvent(id)) out.add(id);
        }
        List<String> list = new ArrayList<>(out);
        Collections.sort(list);
        return list;
    }

    /**
     * Replace whatever plays with a chosen track. The chosen sound is handed over through
     * pending while the situation music starts, and success is read back afterwards.
     */
    @Override
    public boolean play(MusicControl.Track track) {
        // Stop what plays so the new track replaces it.
        if (access().allavel$currentMusic() != null) manager().stopPlaying();
        // Clearing pending in finally keeps a start that never looked it up from passing the sound
        // to a later, unrelated start.
        pending = track == null ? null : track.handle;
        try { startSituationMusic(); } finally { pending = null; }
        // Success only means some music is current after the start, not necessarily the chosen
        // track.
        return access().allavel$currentMusic() != null;
    }

    @Override
    public void stop(int nextSongDelay) {
        manager().stopPlaying();
        access().allavel$setNextSongDelay(nextSongDelay);
    }

    @Override
    public void setNextSongDelay(int ticks) {
        access().allavel$setNextSongDelay(ticks);
    }

    @Override
    public float volume() {
        return mc().options.getSoundSourceVolume(SoundSource.MUSIC);
    }

    @Override
    public float masterVolume() {
        return mc().options.getSoundSourceVolume(SoundSource.MASTER);
    }

    @Override
    public void setVolume(float volume, boolean save) {
        // The volume is clamped to 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.0; the options are
        // written out only when save is set.
        mc().options.getSoundSourceOptionInstance(SoundSource.MUSIC)
                .set((double) Math.max(0.0f, Math.min(1.0f, volume)));
        if (save) mc().options.save();
    }

    @Override
    public InputStream open(String location) throws Exception {
        // Only locations already seen through state or tracks can be opened; others, and sounds
        // whose resource is missing, give null.
        Sound sound = sounds.get(MusicTracks.normalize(location));
        if (sound == null) return null;
        Optional<Resource> resource = mc().getResourceManager().getResource(sound.getPath());
        return resource.isPresent() ? resource.get().open() : null;
    }

    @Override
    public String vanillaName(String location) {
        String key = MusicTracks.vanillaKey(location);
        Language lang = Language.getInstance();
        // Null when the location has no vanilla key or the current language has no translation for
        // it.
        return key != null && lang.has(key) ? lang.getOrDefault(key) : null;
    }

    @Override
    public boolean paused() {
        return mc().isPaused();
    }
}
