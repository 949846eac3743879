/*
 * Tracks which of several registered music sources is live. select stops the previous owner,
 * telling it which name takes over, and then starts the new one; stopAll stops them all.
 */
package com.allavel.client.core.music;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Named music sources of which at most one is live: selecting one stops the one before. */
public final class SingleOwner {

    /** A source that can be started and stopped; {@code next} is the source taking over, or null. */
    public interface Source {
        void start();

        void stop(String next);
    }

    private final Map<String, Source> sources = new LinkedHashMap<>();
    private String current;

    public void register(String name, Source source) {
        // Registering a name again replaces its source. A name never registered can still be
        // selected; it becomes the owner but has nothing to start.
        sources.put(name, source);
    }

    /** Makes {@code name} (null for none) the owner and returns the owner before it. */
    public String select(String name) {
        String previous = current;
        // Selecting the current owner again does nothing, so it is not restarted.
        if (Objects.equals(name, previous)) return previous;
        current = name;
        Source old = previous == null ? null : sources.get(previous);
        // Stop comes before start, so the two sources never play at once.
        if (old != null) old.stop(name);
        Source next = name == null ? null : sources.get(name);
        if (next != null) next.start();
        return previous;
    }

    /** Stops every source; nothing owns the music afterwards. */
    public void stopAll() {
        current = null;
        // Every source receives stop(null), including those that don't own the music.
        for (Source s : sources.values()) s.stop(null);
    }
}
