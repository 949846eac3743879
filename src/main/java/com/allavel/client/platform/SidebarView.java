/*
 * Collects a scoreboard sidebar in a platform-neutral form: a title, plus rows added in display
 * order, each a two-element array of name and score.
 */
package com.allavel.client.platform;

import java.util.ArrayList;
import java.util.List;

/** A sidebar read from the scoreboard: its title and rows in display order. */
public final class SidebarView {
    public final Object title;
    public final List<Object[]> rows = new ArrayList<>();

    public SidebarView(Object title) {
        this.title = title;
    }

    /** A row: the formatted name and the rendered score, or null for none. */
    public void add(Object name, Object score) {
        // Index 1 may be null, so readers must check it before rendering a score.
        rows.add(new Object[] {name, score});
    }
}
