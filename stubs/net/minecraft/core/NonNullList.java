// Stand-in for Minecraft's NonNullList: a fixed-size list filled with a default.
package net.minecraft.core;
import java.util.*;
public class NonNullList<E> extends AbstractList<E> {
	private final Object[] a;
	private NonNullList(Object[] a) { this.a = a; }
	/**
	 * A null fill is not rejected here, unlike Minecraft, which refuses it.
	 */
	public static <E> NonNullList<E> withSize(int size, E fill) { Object[] a = new Object[size]; Arrays.fill(a, fill); return new NonNullList<>(a); }
	@SuppressWarnings("unchecked") public E get(int i) { return (E) a[i]; }
	public E set(int i, E e) { E old = get(i); a[i] = Objects.requireNonNull(e); return old; }
	public int size() { return a.length; }
}
