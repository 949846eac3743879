/*
 * Lets the player pick a music source and forwards every tick to one ExternalMusic instance,
 * passing the enabled state, the chosen source, the folder text and the platform's music control.
 * The control settings render live status lines for the folder, radio and system sources, and they
 * route menu clicks to the matching ExternalMusic call. Each one is guarded by playing(), so only
 * the selected source shows text or reacts. When the module is off, release() ticks ExternalMusic
 * with enabled false and a null music control. holdsVanilla() calls release() before answering, so
 * its answer already reflects a module that has just gone off.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.core.config.ControlSetting;
import com.allavel.client.core.config.TextSetting;
import com.allavel.client.core.folder.FolderPlayer;
import com.allavel.client.core.media.MediaCommand;
import com.allavel.client.core.media.MediaSnapshot;
import com.allavel.client.core.media.TrackAnnouncer;
import com.allavel.client.core.radio.RadioNowPlaying;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Game;
import com.allavel.client.ui.T;

/** Music from the radio, a local folder or the system player in place of the game's own. */
public final class MusicModule extends Module {
    final ChoiceSetting source = setting(new ChoiceSetting("source", ExternalMusic.GAME,
            ExternalMusic.GAME, ExternalMusic.RADIO, ExternalMusic.FOLDER, ExternalMusic.SYSTEM));
    final TextSetting folder = setting(new TextSetting("folder", ""));
    /**
     * The first callback stops vanilla music with a next-song delay of 0; the second supplies a
     * string built from the client version.
     */
    final ExternalMusic external = new ExternalMusic(() -> AllavelClient.platform().music().stop(0),
            () -> "AllavelClient/" + AllavelClient.version());

    // What plays and its controls; they show and do nothing unless their source is the one playing.
    final ControlSetting folderNow = setting(new ControlSetting("folderNow", () -> {
        FolderPlayer.Status st = folderStatus();
        if (st == null) return "";
        // With no title only the state name shows; otherwise the state, a separator and the
        // announcer's title and artist text.
        return st.title == null ? st.state.name() : st.state + " · " + TrackAnnouncer.text(st.title, st.artist);
    }, button -> {
        // Passes true unless the state is already PAUSED, so the button toggles; folderActive()
        // has already proved the status is non-null.
        if (folderActive()) external.folderPause(folderStatus().state != FolderPlayer.State.PAUSED);
    }));
    final ControlSetting folderSkip = setting(new ControlSetting("folderSkip",
            () -> folderActive() ? T.tr("enzonicclient.menu.skip") : "", button -> {
        if (!folderActive()) return;
        // Button 0 goes forward; any other button, such as 1 from a right click, goes back.
        if (button == 0) external.folderNext(); else external.folderPrevious();
    }));
    final ControlSetting folderRescan = setting(new ControlSetting("folderRescan", () -> "", button -> {
        if (folderActive()) external.restartFolder();
    }));
    final ControlSetting radioNow = setting(new ControlSetting("radioNow", () -> {
        if (!playing(ExternalMusic.RADIO)) return "";
        // The poller may be absent, in which case np stays null and only the state is shown.
        RadioNowPlaying np = external.radioPoller() == null ? null : external.radioPoller().latest();
        String state = external.radioState().name();
        // The position is recomputed against the wall clock on every render, so the text advances
        // without a new poll.
        return np == null || np.now == null ? state : state + " " + time(np.positionMs(System.currentTimeMillis()))
                + " / " + time(np.now.durationMs());
    }, button -> { }));
    final ControlSetting systemNow = setting(new ControlSetting("systemNow", () -> {
        MediaSnapshot s = systemSnapshot();
        // Null when another source is selected or no hub exists, which leaves the line blank and
        // the click inert.
        return s == null ? "" : TrackAnnouncer.text(s.title, s.artist) + " · " + s.status;
    }, button -> {
        if (systemSnapshot() != null) external.mediaSend(MediaCommand.PLAY_PAUSE);
    }));

    public MusicModule() {
        super("music", Category.GAMEPLAY, "music", true, null);
    }

    @Override
    public void tick(Game game) {
        // Runs every tick with the real music control; release() is the only caller that passes
        // null instead.
        external.tick(enabled(), source.get(), folder.get(), AllavelClient.platform().music());
    }

    @Override
    public void setEnabled(boolean on) {
        super.setEnabled(on);
        // Checks enabled() after the call rather than the argument, so the release follows
        // whatever state the base class settled on.
        if (!enabled()) release();
    }

    /**
     * Asked on every music tick. The engine ticks only enabled modules, so a module switched off or
     * forbidden by FairPlay gives the music back here.
     */
    public boolean holdsVanilla() {
        // While the module is disabled this runs on every call, not only once, so the release is
        // repeated each music tick.
        if (!enabled()) release();
        return external.holdsVanilla();
    }

    private boolean playing(String source) {
        // The parameter shadows the field, hence this.source for the setting.
        return enabled() && source.equals(this.source.get());
    }

    private FolderPlayer.Status folderStatus() {
        return playing(ExternalMusic.FOLDER) ? external.folderStatus() : null;
    }

    private boolean folderActive() {
        FolderPlayer.Status st = folderStatus();
        return st != null && st.active();
    }

    private MediaSnapshot systemSnapshot() {
        // hub() may be null, and latest() is then never called.
        return playing(ExternalMusic.SYSTEM) && external.hub() != null ? external.hub().latest().snapshot() : null;
    }

    private static String time(long ms) {
        // Minutes are not wrapped at 60: 125000 ms gives 125000 / 60000 = 2 and 125000 / 1000 % 60
        // = 5, so "2:05"; 3900000 ms gives "65:00".
        return String.format("%d:%02d", ms / 60_000, ms / 1_000 % 60);
    }

    private void release() {
        // The source and folder are passed unchanged; only enabled false and the null control
        // differ from tick().
        external.tick(false, source.get(), folder.get(), null);
    }

    @Override
    public void shutdown() {
        external.shutdown();
    }
}
