// Stand-in for Minecraft's OptionInstance: one option value, saved in options.txt under its key.
package net.minecraft.client;

public class OptionInstance<T> {
    final String key;
    final java.util.function.Function<String, T> parser;
    private T value;

    public OptionInstance(String key, T value, java.util.function.Function<String, T> parser) { this.key = key; this.value = value; this.parser = parser; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
}
