/*
 * Fetches radio feed and audio bodies over HTTP as whole byte arrays, serving as the stream
 * player's downloader and as the feed poller's fetcher. One shared HttpClient serves every
 * instance, with a 5 second connect timeout and redirects followed. Each request carries the user
 * agent given at construction and has a 30 second overall timeout.
 */
package com.allavel.client.core.radio;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/** GETs the radio's files and feed with the client's user agent. */
public final class RadioAudioClient implements RadioStreamPlayer.Downloader {

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5)).followRedirects(HttpClient.Redirect.NORMAL).build();

    private final String userAgent;

    public RadioAudioClient(String userAgent) {
        this.userAgent = userAgent;
    }

    /** The body; any status but 200 is an IOException. */
    @Override
    public byte[] get(String url) throws IOException {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(30))
                .header("User-Agent", userAgent).GET().build();
        HttpResponse<byte[]> res;
        try {
            res = HTTP.send(req, HttpResponse.BodyHandlers.ofByteArray());
        } catch (InterruptedException e) {
            // Interruption is rethrown as an IOException, so callers only have one failure type to
            // handle.
            throw new IOException("interrupted", e);
        }
        // Only 200 counts as success, so other 2xx codes such as 204 throw as well.
        if (res.statusCode() != 200) throw new IOException("HTTP " + res.statusCode() + " for " + url);
        return res.body();
    }
}
