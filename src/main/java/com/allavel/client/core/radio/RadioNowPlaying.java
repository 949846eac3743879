/*
 * Holds one parsed snapshot of the radio feed: the playing track, the queue after it, and how far
 * into the playing track the feed said it was when the response arrived. The poller passes the
 * receipt time to parse and later calls positionMs with a later clock reading, which extrapolates
 * the playback point without fetching again. Missing JSON fields become null or zero rather than
 * errors, but a field of the wrong type makes Gson throw.
 */
package com.allavel.client.core.radio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** One reading of the radio feed: the current track with its elapsed time, and the tracks after it. */
public final class RadioNowPlaying {

    public static final class Track {
        public final String streamUrl;
        /** Seconds since the epoch. */
        public final double startedAt;
        private final double duration;

        public Track(String streamUrl, double startedAt, double duration) {
            this.streamUrl = streamUrl;
            this.startedAt = startedAt;
            this.duration = duration;
        }

        /**
         * Converts seconds to milliseconds with rounding, so 3.2 gives 3200. A missing duration
         * stays 0, which the poller treats as unknown.
         */
        public long durationMs() {
            return Math.round(duration * 1000);
        }
    }

    public final Track now;
    public final List<Track> next;
    private final long elapsedMs;
    private final long receivedAt;

    public RadioNowPlaying(Track now, List<Track> next, long elapsedMs, long receivedAt) {
        this.now = now;
        this.next = next;
        this.elapsedMs = elapsedMs;
        this.receivedAt = receivedAt;
    }

    /** Where the current track is now: the elapsed time at receipt plus the time since. */
    public long positionMs(long nowMs) {
        // A clock that runs backwards is clamped, so the result never drops below the reported
        // elapsed time. For example, elapsed 10000 received at 1000 and asked at 3500 gives 12500.
        return elapsedMs + Math.max(0, nowMs - receivedAt);
    }

    /** Parses the feed JSON (times in seconds); track URLs are resolved against the feed's address. */
    public static RadioNowPlaying parse(String json, URI feed, long receivedAt) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // A missing or non-object now, such as JSON null, leaves no current track, and elapsed
        // then falls to 0.
        JsonObject now = root.has("now") && root.get("now").isJsonObject() ? root.getAsJsonObject("now") : null;
        List<Track> next = new ArrayList<>();
        JsonArray upcoming = root.has("next") ? root.getAsJsonArray("next") : new JsonArray();
        // Every entry of next must be an object, otherwise getAsJsonObject throws and the whole
        // parse fails.
        for (JsonElement e : upcoming) next.add(track(e.getAsJsonObject(), feed));
        long elapsed = now == null || !now.has("elapsed") ? 0 : Math.round(now.get("elapsed").getAsDouble() * 1000);
        return new RadioNowPlaying(now == null ? null : track(now, feed), next, elapsed, receivedAt);
    }

    private static Track track(JsonObject o, URI feed) {
        // A relative path resolves against the feed URI's directory, so a bare file name lands
        // beside the feed. A track without url keeps a null streamUrl.
        String url = o.has("url") ? feed.resolve(o.get("url").getAsString()).toString() : null;
        return new Track(url, o.has("startedAt") ? o.get("startedAt").getAsDouble() : 0,
                o.has("duration") ? o.get("duration").getAsDouble() : 0);
    }
}
