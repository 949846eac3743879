// Stand-in for Minecraft's Identifier: a namespace:path name.
package net.minecraft.resources;
public final class Identifier {
	private final String namespace, path;
	private Identifier(String namespace, String path) { this.namespace = namespace; this.path = path; }
	private static boolean ok(String ns, String path) { return ns.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*"); }
	public static Identifier fromNamespaceAndPath(String ns, String path) {
		// Minecraft throws its own runtime exception type here, not IllegalArgumentException.
		if (!ok(ns, path)) throw new IllegalArgumentException("Bad id " + ns + ":" + path);
		return new Identifier(ns, path);
	}
	public static Identifier withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }
	public static Identifier tryParse(String s) {
		int c = s.indexOf(':');
		String ns = c <= 0 ? "minecraft" : s.substring(0, c), path = s.substring(c + 1);
		return ok(ns, path) ? new Identifier(ns, path) : null;
	}
	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }
	public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	public String toString() { return namespace + ":" + path; }
}
