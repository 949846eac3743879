// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with read and write positions.
package net.minecraft.network;
public class FriendlyByteBuf {
	private byte[] data;
	private int reader, writer;
	public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writer = bytes.length; }
	public int readableBytes() { return writer - reader; }
	public FriendlyByteBuf writeBytes(byte[] b) {
		if (writer + b.length > data.length) data = java.util.Arrays.copyOf(data, writer + b.length);
		System.arraycopy(b, 0, data, writer, b.length);
		writer += b.length;
		return this;
	}
	public FriendlyByteBuf readBytes(byte[] b) {
		if (b.length > readableBytes()) throw new IndexOutOfBoundsException();
		System.arraycopy(data, reader, b, 0, b.length);
		reader += b.length;
		return this;
	}
}
