/*
 * Decodes AAC from an MP4/M4A file or an ADTS stream with JAAD into 16-bit little-endian PCM,
 * optionally starting part way in. The open methods detect ADTS by its sync header, or else parse
 * the file as MP4 and take its first audio track; start then skips frames up to the requested
 * time. read serves each decoded frame's PCM from a pending buffer and decodes the next frame when
 * it runs out. close releases the stream or file and deletes any temp file.
 */
package com.allavel.client.core.radio;

import com.allavel.client.core.folder.AudioDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import net.sourceforge.jaad.aac.Decoder;
import net.sourceforge.jaad.aac.SampleBuffer;
import net.sourceforge.jaad.adts.ADTSDemultiplexer;
import net.sourceforge.jaad.mp4.MP4Container;
import net.sourceforge.jaad.mp4.api.AudioTrack;
import net.sourceforge.jaad.mp4.api.Frame;
import net.sourceforge.jaad.mp4.api.Track;
import net.sourceforge.jaad.mp4.api.Type;

/** AAC in MP4/M4A or ADTS, decoded with JAAD, starting at a position. */
public final class AacDecoder implements AudioDecoder {

    /**
     * Exactly one of track and adts is set; the constructor and nextFrame choose the source by
     * whether track is non-null.
     */
    private final Track track;
    private final ADTSDemultiplexer adts;
    /**
     * Closed by close(): the ADTS file stream or the MP4 RandomAccessFile. It is null for ADTS
     * held in a byte array.
     */
    private final AutoCloseable source;
    /**
     * The temp copy made for downloaded MP4 data, deleted in close; null for a caller's own file.
     */
    private final Path temp;
    private final Decoder decoder;
    private final SampleBuffer samples = new SampleBuffer();
    /**
     * First taken from the container header, then overwritten with what each decoded frame
     * reports.
     */
    private int sampleRate, channels;
    /**
     * Frames read so far from ADTS, which carries no timestamps; frameTime is computed from this
     * count.
     */
    private long adtsFrames;
    /**
     * Start time in seconds of the frame nextFrame returned last.
     */
    private double frameTime;
    /**
     * PCM of the current frame and the read position within it; starting empty makes the first
     * read decode a frame.
     */
    private byte[] pending = new byte[0];
    private int pendingAt;

    private AacDecoder(Track track, ADTSDemultiplexer adts, AutoCloseable source, Path temp) throws IOException {
        this.track = track;
        this.adts = adts;
        this.source = source;
        this.temp = temp;
        byte[] info = track != null ? track.getDecoderSpecificInfo() : adts.getDecoderSpecificInfo();
        decoder = new Decoder(info);
        // Little-endian output, as AudioDecoder promises.
        samples.setBigEndian(false);
        sampleRate = track != null ? ((AudioTrack) track).getSampleRate() : adts.getSampleFrequency();
        channels = track != null ? ((AudioTrack) track).getChannelCount() : adts.getChannelCount();
    }

    /** Radio: the downloaded file. An MP4 goes through a temp file, since its movie box may come last. */
    public static AudioDecoder open(byte[] file, long resumeMs) throws IOException {
        // ADTS in memory needs no file: the demultiplexer reads the array directly, leaving
        // nothing to close or delete.
        if (isAdts(file)) return start(new AacDecoder(null, new ADTSDemultiplexer(new ByteArrayInputStream(file)),
                null, null), resumeMs);
        Path temp = Files.createTempFile("radio", ".m4a");
        try {
            Files.write(temp, file);
            return open(temp, resumeMs, temp);
        } catch (IOException | RuntimeException e) {
            // On failure the temp file is removed here; on success the decoder owns it and deletes
            // it in close.
            Files.deleteIfExists(temp);
            throw e;
        }
    }

    public static AudioDecoder open(Path file, long resumeMs) throws IOException {
        return open(file, resumeMs, null);
    }

    private static AudioDecoder open(Path file, long resumeMs, Path temp) throws IOException {
        byte[] head = new byte[2];
        try (InputStream in = Files.newInputStream(file)) {
            // A file shorter than 2 bytes leaves zeros in head, which are not an ADTS header.
            in.read(head);
        }
        if (isAdts(head)) {
            // Not in try-with-resources: on success the stream stays open and the decoder owns it.
            InputStream in = new BufferedInputStream(Files.newInputStream(file));
            try {
                return start(new AacDecoder(null, new ADTSDemultiplexer(in), in, temp), resumeMs);
            } catch (IOException | RuntimeException e) {
                in.close();
                throw e;
            }
        }
        // JAAD skips on for ever at the end of a file: a skip that gets nowhere fails a cut-short or non-MP4 file
        RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r") {
            @Override
            public int skipBytes(int n) throws IOException {
                int skipped = super.skipBytes(n);
                // EOFException is an IOException, so the catch below closes the file and the
                // caller sees a failed open.
                if (skipped == 0 && n > 0) throw new EOFException("not a whole MP4 file");
                return skipped;
            }
        };
        try {
            var movie = new MP4Container(raf).getMovie();
            if (movie == null) throw new IOException("no movie box");
            var tracks = movie.getTracks(Type.AUDIO);
            if (tracks.isEmpty()) throw new IOException("no audio track");
            return start(new AacDecoder(tracks.get(0), null, raf, temp), resumeMs);
        } catch (IOException | RuntimeException e) {
            raf.close();
            throw e;
        }
    }

    private static boolean isAdts(byte[] b) {
        // ADTS sync: twelve 1-bits (0xFF, then a top nibble of F) and layer bits of zero. The mask
        // 0xF6 ignores the version and protection bits, so FF F1 and FF F9 both pass.
        return b.length > 1 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xF6) == 0xF0;
    }

    /** Skips the frames before the position; the one just before it is decoded only to prime the decoder. */
    private static AacDecoder start(AacDecoder d, long resumeMs) throws IOException {
        // Example: resumeMs 2500 skips every frame that starts before 2.5 s; the loop stops at the
        // first frame starting at or after that.
        double at = resumeMs / 1000.0;
        byte[] previous = null;
        byte[] f;
        while ((f = d.nextFrame()) != null && d.frameTime < at) previous = f;
        // The previous frame is decoded and its output discarded, because AAC frames overlap and
        // the decoder needs that state. This is skipped at position 0, where no frame is earlier,
        // and past the end.
        if (previous != null && f != null) d.decoder.decodeFrame(previous, d.samples);
        // The frame found becomes the first pending PCM. Past the end nothing is decoded, so the
        // first read returns -1.
        if (f != null) d.decode(f);
        return d;
    }

    private byte[] nextFrame() throws IOException {
        if (track != null) {
            if (!track.hasMoreFrames()) return null;
            Frame frame = track.readNextFrame();
            if (frame == null) return null;
            frameTime = frame.getTime();
            return frame.getData();
        }
        try {
            byte[] f = adts.readNextFrame();
            // An ADTS frame holds 1024 samples per channel, so frame k starts at k * 1024 / rate
            // seconds; at 44100 Hz, frame 43 starts near 0.998 s.
            frameTime = adtsFrames++ * 1024.0 / adts.getSampleFrequency();
            return f;
        } catch (EOFException e) {
            // The demultiplexer signals the end with EOFException, which becomes null just like
            // the end of an MP4 track.
            return null;
        }
    }

    private void decode(byte[] frame) throws IOException {
        decoder.decodeFrame(frame, samples);
        sampleRate = samples.getSampleRate();
        channels = samples.getChannels();
        // read then copies from this array until it is used up.
        pending = samples.getData();
        pendingAt = 0;
    }

    @Override
    public int sampleRate() {
        return sampleRate;
    }

    @Override
    public int channels() {
        return channels;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        // This is a loop because a frame may decode to no bytes; -1 comes only when no frames are
        // left.
        while (pendingAt >= pending.length) {
            byte[] f = nextFrame();
            if (f == null) return -1;
            decode(f);
        }
        // Returns at most what remains of the current frame, so one call never spans two frames.
        int n = Math.min(buf.length, pending.length - pendingAt);
        System.arraycopy(pending, pendingAt, buf, 0, n);
        pendingAt += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        try {
            if (source != null) source.close();
        } catch (Exception e) {
            // Failures other than IOException are wrapped so callers see only IOException; the
            // finally still deletes the temp file.
            throw e instanceof IOException io ? io : new IOException(e);
        } finally {
            if (temp != null) Files.deleteIfExists(temp);
        }
    }
}
