/*
 * Covers three music helpers. SingleOwner lets one registered source play at a time,
 * TrackAnnouncer announces each track once, and PlaybackMath clamps gain and scales samples.
 */
package com.allavel.client.core.music;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allavel.client.core.folder.PlaybackMath;
import com.allavel.client.core.media.TrackAnnouncer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MusicRulesTest {

    @Test
    void selectingASourceStopsThePreviousWithTheNextsName() {
        List<String> log = new ArrayList<>();
        SingleOwner owner = new SingleOwner();
        for (String n : List.of("radio", "folder")) {
            owner.register(n, new SingleOwner.Source() {
                @Override public void start() { log.add("start " + n); }
                @Override public void stop(String next) { log.add("stop " + n + " for " + next); }
            });
        }
        // select returns the previous owner. Selecting an unregistered name such as game stops the
        // current source, selecting the same name again logs nothing, and null stops nothing.
        assertNull(owner.select("radio"));
        assertEquals("radio", owner.select("folder"));
        assertEquals("folder", owner.select("game"));
        assertEquals("game", owner.select("game"));
        assertEquals("game", owner.select(null));
        assertEquals(List.of("start radio", "stop radio for folder", "start folder", "stop folder for game"), log);
    }

    @Test
    void eachTrackIsAnnouncedOnce() {
        TrackAnnouncer a = new TrackAnnouncer();
        // A new id with a title is announced. The same id is not announced again, and neither is a
        // null title. y at 500 ms comes too soon after the announcement at 0, while at 6000 ms it
        // is late enough.
        assertTrue(a.check("x", "X", 0));
        assertFalse(a.check("x", "X", 5_000));
        assertFalse(a.check("y", null, 5_000));
        assertFalse(a.check("y", "Y", 500));
        assertTrue(a.check("y", "Y", 6_000));
        // reset clears both the last id and the time, so y is announced again only 100 ms later.
        a.reset();
        assertTrue(a.check("y", "Y", 6_100));
        assertEquals("Y \u2014 Z", TrackAnnouncer.text("Y", "Z"));
    }

    @Test
    void gainIsClampedAndSamplesSaturate() {
        // gain clamps to the range 0 to 1 and turns NaN into 0.
        assertEquals(1.0, PlaybackMath.gain(1.7, 1.0));
        assertEquals(0.0, PlaybackMath.gain(-0.3, 1.0));
        assertEquals(0.0, PlaybackMath.gain(Double.NaN, 1.0));
        // The samples are 16-bit little-endian and are doubled. 0x6000 overflows and saturates at
        // 0x7FFF, 0xA000 (-24576) saturates at 0x8000, and 0x0010 becomes 0x0020.
        byte[] pcm = {(byte) 0x00, (byte) 0x60, (byte) 0x00, (byte) 0xA0, (byte) 0x10, (byte) 0x00};
        PlaybackMath.applyGain(pcm, pcm.length, 2.0);
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x7F, 0x00, (byte) 0x80, 0x20, 0x00}, pcm);
    }
}
