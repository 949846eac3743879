/*
 * Picks a MediaProvider by operating system name. On Linux each poll or command runs the playerctl
 * command and parses its output. Elsewhere the provider always reports no player and ignores
 * commands.
 */
package com.allavel.client.core.media;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The media provider of the running system. */
public final class MediaProviders {

    private static final MediaProvider NONE = new MediaProvider() {
        @Override public MediaSnapshot snapshot() {
            return null;
        }

        @Override public void send(MediaCommand command) {
        }
    };

    private MediaProviders() {
    }

    /** Linux: the MPRIS players through {@code playerctl}; elsewhere a provider that reports no player. */
    public static MediaProvider forOs(String osName) {
        // The match ignores case, so "Linux" works; a null name gets the no-player provider.
        return osName != null && osName.toLowerCase(Locale.ROOT).contains("linux") ? new Playerctl() : NONE;
    }

    private static final class Playerctl implements MediaProvider {
        @Override
        public MediaSnapshot snapshot() throws IOException, InterruptedException {
            // A single call returns status, artist and title joined by '|', such as "Playing|A|T".
            String out = run("metadata", "--format", "{{status}}|{{artist}}|{{title}}");
            if (out == null) return null;
            // A limit of 3 keeps any '|' in the title inside the title; fewer than three fields
            // means output that can't be used.
            String[] p = out.strip().split("\\|", 3);
            if (p.length < 3) return null;
            MediaSnapshot.Status s = switch (p[0]) {
                case "Playing" -> MediaSnapshot.Status.PLAYING;
                case "Paused" -> MediaSnapshot.Status.PAUSED;
                // Any other status string becomes STOPPED.
                default -> MediaSnapshot.Status.STOPPED;
            };
            // Empty fields become null; the constructor takes the title before the artist.
            return new MediaSnapshot(s, p[2].isEmpty() ? null : p[2], p[1].isEmpty() ? null : p[1]);
        }

        @Override
        public void send(MediaCommand command) throws IOException, InterruptedException {
            // Every command maps to play-pause, since PLAY_PAUSE is the only one.
            run("play-pause");
        }

        /** Standard output, or null when playerctl fails (no player). */
        private static String run(String... args) throws IOException, InterruptedException {
            List<String> cmd = new ArrayList<>(List.of("playerctl"));
            cmd.addAll(List.of(args));
            // stderr is discarded so the process can't stall on a full error pipe.
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Reading all output first keeps the process from stalling on a full stdout pipe; the
            // 5 s wait only covers its exit after that.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(5, TimeUnit.SECONDS)) {
                p.destroy();
                return null;
            }
            // A non-zero exit yields null, the same as a timeout.
            return p.exitValue() == 0 ? out : null;
        }
    }
}
