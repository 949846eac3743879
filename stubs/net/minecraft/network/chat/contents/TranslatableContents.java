// Stand-in for Minecraft's TranslatableContents: a key and arguments, rendered through Language.
package net.minecraft.network.chat.contents;
import java.util.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;
public class TranslatableContents implements ComponentContents {
	private final String key;
	private final Object[] args;
	public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }
	public String getKey() { return key; }
	public Object[] getArgs() { return args; }
	public String text() {
		String f = Language.getInstance().getOrDefault(key);
		Object[] a = args.clone();
		for (int i = 0; i < a.length; i++) if (a[i] instanceof Component c) a[i] = c.getString();
		// Minecraft accepts only %s, %n$s and %%, while String.format here also honours other
		// specifiers such as %d.
		try { return String.format(Locale.ROOT, f, a); } catch (IllegalFormatException e) { return f; }
	}
}
