// Stand-in for Minecraft's NumberFormat: how a score renders.
package net.minecraft.network.chat.numbers;
public interface NumberFormat {
	net.minecraft.network.chat.MutableComponent format(int value);
}
