package com.allavel.client.platform;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Reads a sidebar objective into a {@link SidebarView}. The {@code Object}
 * parameter keeps callers free of the scoreboard types.
 */
public final class SidebarReader {

    /** Vanilla's sidebar order: score descending, ties broken by owner name. */
    private static final Comparator<PlayerScoreEntry> ORDER =
            Comparator.comparing(PlayerScoreEntry::value).reversed().thenComparing(PlayerScoreEntry::owner, String.CASE_INSENSITIVE_ORDER);

    private SidebarReader() {
    }

    public static SidebarView read(Object handle) {
        // The handle must be an Objective, or the cast throws.
        Objective objective = (Objective) handle;
        Scoreboard scoreboard = objective.getScoreboard();
        // Uses the objective's own number format, falling back to the sidebar default.
        NumberFormat format = objective.numberFormatOrDefault(StyledFormat.SIDEBAR_DEFAULT);

        List<PlayerScoreEntry> entries = new ArrayList<>();
        for (PlayerScoreEntry entry : scoreboard.listPlayerScores(objective)) {
            // Hidden entries are dropped before sorting and capping, so they never take one of the
            // 15 lines.
            if (!entry.isHidden()) {
                entries.add(entry);
            }
        }
        entries.sort(ORDER);

        SidebarView view = new SidebarView(objective.getDisplayName());
        // At most 15 lines, as the sidebar shows
        for (int i = 0; i < entries.size() && i < 15; i++) {
            PlayerScoreEntry entry = entries.get(i);
            PlayerTeam team = scoreboard.getPlayersTeam(entry.owner());
            // A score that renders empty is passed as null.
            Component rendered = entry.formatValue(format);
            // The owner name gets the team's formatting. A player with no team passes a null team.
            view.add(PlayerTeam.formatNameForTeam(team, entry.ownerName()), rendered.getString().isEmpty() ? null : rendered);
        }
        return view;
    }
}
