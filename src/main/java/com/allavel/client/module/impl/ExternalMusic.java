package com.allavel.client.module.impl;

import com.allavel.client.core.folder.FolderPlayer;
import com.allavel.client.core.media.MediaCommand;
import com.allavel.client.core.media.MediaHub;
import com.allavel.client.core.media.MediaProviders;
import com.allavel.client.core.media.MediaSnapshot;
import com.allavel.client.core.media.TrackAnnouncer;
import com.allavel.client.core.music.SingleOwner;
import com.allavel.client.core.radio.RadioPoller;
import com.allavel.client.core.radio.RadioStreamPlayer;
import com.allavel.client.platform.MusicControl;
import com.allavel.client.ui.T;
import com.allavel.client.ui.Toast;

import java.util.function.Supplier;

/**
 * Wires the external music modes (Radio, Local Folder, System Player) to the
 * players in {@code core}, all coordinated through a {@link SingleOwner} so
 * only one source is live at a time.
 *
 * <p>Folder/Radio produce sound; System just bridges OS controls.
 */
final class ExternalMusic {

    static final String GAME = "game";
    static final String RADIO = "radio";
    static final String FOLDER = "folder";
    static final String SYSTEM = "system";

    /** Stops the vanilla music track. */
    interface VanillaStopper {
        void stopVanillaTrack();
    }

    /** How long System waits after pausing a foreign app before stopping the hub. */
    private static final long PAUSE_GRACE_MS = 1_500;

    private final TrackAnnouncer announcer = new TrackAnnouncer();

    private final VanillaStopper stopper;
    private final Supplier<String> userAgent;
    private final SingleOwner owner = new SingleOwner();

    private FolderPlayer folder;
    private MediaHub hub;
    private RadioPoller radioPoller;
    private RadioStreamPlayer radio;

    /** Folder path the current scan was started on; re-scan only when this changes. */
    private String startedPath;

    /** When set, the hub is stopped once this time passes unless System is selected again. */
    private long hubStopAt;

    /** Whether an external mode was producing last tick (edge detect of start/stop). */
    private boolean holding;

    /** Live 0..1 user/master volume, read by the folder + radio players. */
    private volatile double volume = 1.0;
    /** Whether the game is paused; read by the folder + radio players. */
    private volatile boolean gamePaused;

    /**
     * Each source lazily creates its player on first start and keeps it afterwards, so a later
     * start reuses the same instance and stop only halts it.
     */
    ExternalMusic(VanillaStopper stopper, Supplier<String> userAgent) {
        this.stopper = stopper;
        this.userAgent = userAgent;
        owner.register(RADIO, new SingleOwner.Source() {
            @Override public void start() {
                // The poller must exist before the stream player is built, because
                // radioPoller::latest binds to the current poller and would throw on null.
                if (radioPoller == null) {
                    radioPoller = RadioPoller.create(userAgent.get());
                }
                if (radio == null) {
                    radio = RadioStreamPlayer.create(
                            radioPoller::latest, () -> volume, () -> gamePaused, userAgent.get());
                }
                radioPoller.start();
                radio.start();
            }

            @Override public void stop(String next) {
                if (radio != null) {
                    radio.stop();
                }
                if (radioPoller != null) {
                    radioPoller.stop();
                }
            }
        });
        owner.register(FOLDER, new SingleOwner.Source() {
            @Override public void start() {
                if (folder == null) {
                    folder = FolderPlayer.create(() -> volume, () -> gamePaused, (a, b) -> { });
                }
                // Start only creates the player; playback begins in tick, which is where the
                // configured path is known.
                startedPath = null; // force the next tick to (re)scan the configured folder
            }

            @Override public void stop(String next) {
                if (folder != null) {
                    folder.stop();
                }
                startedPath = null;
            }
        });
        owner.register(SYSTEM, new SingleOwner.Source() {
            @Override public void start() {
                if (hub == null) {
                    hub = new MediaHub(MediaProviders.forOs(System.getProperty("os.name")));
                }
                hubStopAt = 0;
                if (!hub.running()) {
                    hub.start();
                }
            }

            @Override public void stop(String next) {
                if (hub == null || !hub.running()) {
                    return;
                }
                // A non-null next means another source takes over, so a playing OS player is only
                // paused and the hub lingers; turning music off stops the hub at once.
                if (next != null && systemPlaying()) {
                    // Pause the foreign app rather than destroy its session.
                    hub.send(MediaCommand.PLAY_PAUSE);
                    // With the 1500 ms grace, a pause at t=10000 stops the hub at the first tick
                    // at or after t=11500, unless start resets hubStopAt to 0 first.
                    hubStopAt = System.currentTimeMillis() + PAUSE_GRACE_MS;
                } else {
                    hub.stop();
                }
            }
        });
    }

    /**
     * Selects the active source (only while the music module is on) and hands off
     * to it.
     */
    void select(boolean enabled, String source) {
        // A disabled module selects null, so no source stays active.
        String previous = owner.select(enabled ? source : null);
        // Switching from the vanilla track to an external mode stops the vanilla track.
        if (enabled && GAME.equals(previous) && !GAME.equals(source) && isExternal(source)) {
            stopper.stopVanillaTrack();
        }
    }

    private static boolean isExternal(String source) {
        return RADIO.equals(source) || FOLDER.equals(source) || SYSTEM.equals(source);
    }

    /**
     * Per-tick update: selects the active mode, rescans when the folder path
     * changes, and stops a paused System hub once its grace expires.
     */
    void tick(boolean enabled, String source, String path, MusicControl mc) {
        // Keep the shared volume (user slider x master) and pause state fresh for the producers.
        if (mc != null) {
            // The user slider times the master volume, clamped to 0..1, e.g. 0.8 x 0.5 = 0.4.
            // These fields are written here and read by the players through suppliers.
            volume = Math.max(0, Math.min(1, mc.volume() * mc.masterVolume()));
            gamePaused = mc.paused();
        }
        select(enabled, source);

        String active = enabled ? source : null;
        boolean wantFolder = FOLDER.equals(active);

        // This restarts when the player has stopped or the path changed. Path must be non-null
        // here, or equals throws.
        if (wantFolder && folder != null && (!folder.running() || !path.equals(startedPath))) {
            startedPath = path;
            // An empty path means no folder is set, so the player is stopped instead of started.
            if (path.isEmpty()) {
                folder.stop();
            } else {
                folder.start(path);
            }
        }

        // The grace check runs every tick whatever the active source is, so an expired pause is
        // finished even after leaving System.
        if (hub != null && hubStopAt != 0 && System.currentTimeMillis() >= hubStopAt) {
            hubStopAt = 0;
            if (!SYSTEM.equals(active)) {
                hub.stop(); // not selected again during the grace period
            }
        }

        // GAME or a disabled module releases the hold and resets the announcer.
        if (!isExternal(active)) {
            announcer.reset(); // a fresh track announces again when it resumes later
            setHolding(false);
            return;
        }
        // The hold follows the producing state each tick; setHolding stops the vanilla track only
        // on the rise.
        setHolding(producing(active));
        announce(active);
    }

    /**
     * Forces the folder player to rescan its directory on the next tick.
     */
    void restartFolder() {
        startedPath = null;
    }

    /**
     * Holding is cleared directly, so shutting down never triggers a vanilla stop.
     */
    void shutdown() {
        owner.stopAll();
        startedPath = null;
        hubStopAt = 0;
        announcer.reset();
        holding = false;
    }

    /** Active radio poller (for the Radio settings panel), or null before first use. */
    RadioPoller radioPoller() {
        return radioPoller;
    }

    /** Radio stream/decode state; IDLE before first use. */
    RadioStreamPlayer.State radioState() {
        return radio == null ? RadioStreamPlayer.State.IDLE : radio.state();
    }

    /** Whether the OS player is actually playing. */
    private boolean systemPlaying() {
        // A missing hub or a missing snapshot counts as not playing.
        MediaSnapshot snap = hub == null ? null : hub.latest().snapshot();
        return snap != null && snap.status == MediaSnapshot.Status.PLAYING;
    }

    /**
     * Any value other than RADIO or FOLDER is treated as System; callers pass only external modes.
     */
    private boolean producing(String active) {
        if (RADIO.equals(active)) {
            return radio != null && radio.producing();
        }
        if (FOLDER.equals(active)) {
            if (folder == null) {
                return false;
            }
            FolderPlayer.State s = folder.status().state;
            // SCANNING and PAUSED also hold the vanilla track, so it does not come back during a
            // scan or a pause.
            return s == FolderPlayer.State.SCANNING || s == FolderPlayer.State.PLAYING
                    || s == FolderPlayer.State.PAUSED;
        }
        return systemPlaying();
    }

    private void setHolding(boolean now) {
        // The vanilla track is stopped once per false-to-true transition, not on every producing
        // tick.
        if (now && !holding) {
            stopper.stopVanillaTrack();
        }
        holding = now;
    }

    /**
     * True while an external mode is producing sound.
     */
    boolean holdsVanilla() {
        return holding;
    }

    /**
     * Shows the "Now Playing" toast for the folder and system modes, once per track.
     */
    private void announce(String active) {
        String title = null;
        String artist = null;
        String key = null;
        if (FOLDER.equals(active)) {
            FolderPlayer.Status st = folder == null ? null : folder.status();
            // Only a PLAYING folder track that has a title is announced.
            if (st != null && st.active() && st.title != null && st.state == FolderPlayer.State.PLAYING) {
                title = st.title;
                artist = st.artist;
                // The NUL separator keeps "a"+"bc" distinct from "ab"+"c".
                key = st.title + "\0" + st.artist;
            }
        } else if (SYSTEM.equals(active) && hub != null) {
            MediaSnapshot snap = hub.latest().snapshot();
            if (snap != null && snap.status == MediaSnapshot.Status.PLAYING) {
                title = snap.title;
                artist = snap.artist;
                key = snap.key();
            }
        }
        // The announcer decides whether this key is new enough to show; the toast lasts 3500 ms.
        if (key != null && announcer.check(key, title, System.currentTimeMillis())) {
            Toast.show(T.tr("enzonicclient.music.external_toast",
                    TrackAnnouncer.text(title, artist)), 3_500);
        }
    }

    /** Folder player state for the "Now Playing" readout + controls; null before first use. */
    FolderPlayer.Status folderStatus() {
        return folder == null ? null : folder.status();
    }

    boolean folderRunning() {
        return folder != null && folder.running();
    }

    void folderPause(boolean pause) {
        if (folder == null) {
            return;
        }
        if (pause) { folder.pause(); } else { folder.resume(); }
    }

    void folderNext() {
        if (folder != null) { folder.next(); }
    }

    void folderPrevious() {
        if (folder != null) { folder.previous(); }
    }

    /** Active System hub, null until first selected. */
    MediaHub hub() {
        return hub;
    }

    /** Forwards a transport command to the OS player (no-op if the hub is absent). */
    void mediaSend(MediaCommand c) {
        if (hub != null) {
            hub.send(c);
        }
    }
}
