package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.core.config.TextSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.Game;

/** Music from the radio, a local folder or the system player in place of the game's own. */
public final class MusicModule extends Module {
    final ChoiceSetting source = setting(new ChoiceSetting("source", ExternalMusic.GAME,
            ExternalMusic.GAME, ExternalMusic.RADIO, ExternalMusic.FOLDER, ExternalMusic.SYSTEM));
    final TextSetting folder = setting(new TextSetting("folder", ""));
    final ExternalMusic external = new ExternalMusic(() -> AllavelClient.platform().music().stop(0),
            () -> "AllavelClient/" + AllavelClient.version());

    public MusicModule() {
        super("music", Category.GAMEPLAY, "music", true, null);
    }

    @Override
    public void tick(Game game) {
        external.tick(enabled(), source.get(), folder.get(), AllavelClient.platform().music());
    }

    @Override
    public void setEnabled(boolean on) {
        super.setEnabled(on);
        if (!enabled()) release();
    }

    /**
     * Asked on every music tick. The engine ticks only enabled modules, so a module switched off or
     * forbidden by FairPlay gives the music back here.
     */
    public boolean holdsVanilla() {
        if (!enabled()) release();
        return external.holdsVanilla();
    }

    private void release() {
        external.tick(false, source.get(), folder.get(), null);
    }

    @Override
    public void shutdown() {
        external.shutdown();
    }
}
