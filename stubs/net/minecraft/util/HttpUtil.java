// Stand-in for Minecraft's HttpUtil: finds a free local port.
package net.minecraft.util;
public final class HttpUtil {
	public static int getAvailablePort() {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { return s.getLocalPort(); } catch (java.io.IOException e) { return 25564; }
	}
}
