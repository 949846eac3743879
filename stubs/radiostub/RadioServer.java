// Stand-in for the radio station: a loopback HTTP server playing a folder of .m4a files in rotation; it answers the feed at /feed and the files at /tracks/N.m4a.
package radiostub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public final class RadioServer {
	private final HttpServer http;
	private final List<Path> files;
	private final long[] durations;
	private final long epochMs;

	private RadioServer(HttpServer http, List<Path> files, long epochMs) throws IOException {
		this.http = http; this.files = files; this.epochMs = epochMs;
		durations = new long[files.size()];
		for (int i = 0; i < durations.length; i++) durations[i] = durationMs(Files.readAllBytes(files.get(i)));
		http.createContext("/feed", ex -> send(ex, 200, feed(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), "application/json"));
		http.createContext("/tracks/", this::track);
		http.start();
	}

	/** Starts on loopback (port 0 picks one); the first track began {@code offsetMs} ago. */
	public static RadioServer start(Path folder, int port, long offsetMs) throws IOException {
		List<Path> files;
		try (Stream<Path> s = Files.list(folder)) { files = s.filter(p -> p.toString().endsWith(".m4a")).sorted().toList(); }
		if (files.isEmpty()) throw new IOException("no .m4a files in " + folder);
		return new RadioServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), files, System.currentTimeMillis() - offsetMs);
	}

	public String feedUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/feed"; }
	public void stop() { http.stop(0); }

	private String feed(long now) {
		long total = 0;
		for (long d : durations) total += d;
		long cycleStart = now - Math.floorMod(now - epochMs, total), t = cycleStart;
		int i = 0;
		while (t + durations[i] <= now) t += durations[i++];
		StringBuilder next = new StringBuilder();
		long s = t + durations[i];
		for (int k = 1; k <= 2; k++) {
			int j = (i + k) % files.size();
			next.append(k > 1 ? "," : "").append(entry(j, s, null));
			s += durations[j];
		}
		return "{\"now\":" + entry(i, t, (now - t) / 1000.0) + ",\"next\":[" + next + "]}";
	}

	private String entry(int i, long startMs, Double elapsed) {
		return String.format(Locale.ROOT, "{\"url\":\"/tracks/%d.m4a\",\"startedAt\":%.3f,\"duration\":%.3f%s}", i, startMs / 1000.0,
				durations[i] / 1000.0, elapsed == null ? "" : String.format(Locale.ROOT, ",\"elapsed\":%.3f", elapsed));
	}

	private void track(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/tracks/".length());
		try {
			send(ex, 200, Files.readAllBytes(files.get(Integer.parseInt(name.replace(".m4a", "")))), "audio/mp4");
		} catch (NoSuchFileException | NumberFormatException | IndexOutOfBoundsException e) {
			send(ex, 404, new byte[0], "text/plain");
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The movie duration from the mvhd box. */
	static long durationMs(byte[] m4a) throws IOException {
		for (int i = 4; i + 36 <= m4a.length; i++) {
			if (m4a[i] == 'm' && m4a[i + 1] == 'v' && m4a[i + 2] == 'h' && m4a[i + 3] == 'd') {
				ByteBuffer b = ByteBuffer.wrap(m4a, i + 4, 32);
				boolean v1 = b.get() == 1;
				b.position(i + (v1 ? 24 : 16));
				long scale = b.getInt() & 0xFFFFFFFFL, dur = v1 ? b.getLong() : b.getInt() & 0xFFFFFFFFL;
				return dur * 1000 / scale;
			}
		}
		throw new IOException("no mvhd box");
	}

	/** {@code RadioServer FOLDER [PORT]}: serves until killed and prints the feed address. */
	public static void main(String[] args) throws IOException {
		RadioServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765, 0);
		System.out.println(s.feedUrl());
	}
}
