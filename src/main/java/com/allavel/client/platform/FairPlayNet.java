package com.allavel.client.platform;

import com.allavel.client.Hooks;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Registers FairPlay channels as raw-byte clientbound payloads: the whole
 * payload is read verbatim and handed to {@code Hooks.fairPlayPayload}.
 */
public final class FairPlayNet {

    private FairPlayNet() {}

    /** Raw wire bytes plus their channel type, handed to {@code Hooks.fairPlayPayload}. */
    public record Raw(CustomPacketPayload.Type<Raw> type, byte[] data) implements CustomPacketPayload {}

    public static void register(CustomPacketPayload.Type<Raw> type) {
        // There is no length prefix: the whole body is the payload, and encoding writes the bytes
        // back unchanged.
        StreamCodec<FriendlyByteBuf, Raw> codec = StreamCodec.of(
                (buf, payload) -> buf.writeBytes(payload.data()),
                buf -> {
                    // An empty body yields a zero-length array.
                    byte[] data = new byte[buf.readableBytes()];
                    buf.readBytes(data);
                    return new Raw(type, data);
                });
        PayloadTypeRegistry.clientboundPlay().register(type, codec);
        ClientPlayNetworking.registerGlobalReceiver(type,
                (payload, context) -> Hooks.fairPlayPayload(type.id().toString(), payload.data()));
    }
}
