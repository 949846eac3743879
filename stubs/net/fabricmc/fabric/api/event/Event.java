// Stand-in for Fabric API's Event: listeners in order.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Fabric's, there is no invoker and no phases; callers loop over listeners().
 */
public final class Event<T> {
	private final List<T> listeners = new CopyOnWriteArrayList<>();
	public void register(T listener) { listeners.add(Objects.requireNonNull(listener)); }
	public List<T> listeners() { return Collections.unmodifiableList(listeners); }
}
