// Stand-in for Fabric API's PayloadTypeRegistry: a codec per channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<FriendlyByteBuf> PLAY = new PayloadTypeRegistry<>();
	private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new HashMap<>();

	public static PayloadTypeRegistry<FriendlyByteBuf> clientboundPlay() { return PLAY; }
	/**
	 * A repeat id silently replaces the codec here; Fabric throws on a duplicate registration.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) { codecs.put(type.id(), codec); }
	public StreamCodec<? super B, ? extends CustomPacketPayload> codec(Identifier id) { return codecs.get(id); }
}
