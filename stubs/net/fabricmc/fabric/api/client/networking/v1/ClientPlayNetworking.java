// Stand-in for Fabric API's ClientPlayNetworking: payload receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<CustomPacketPayload>> RECEIVERS = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), (PlayPayloadHandler<CustomPacketPayload>) handler) == null;
	}

	public static boolean receive(Identifier channel, byte[] body) {
		var codec = PayloadTypeRegistry.clientboundPlay().codec(channel);
		var handler = RECEIVERS.get(channel);
		if (codec == null || handler == null) return false;
		// Runs the handler at once on the calling thread; Fabric runs play handlers on the client
		// thread.
		handler.receive(codec.decode(new FriendlyByteBuf(body)), new Context(Minecraft.getInstance(), Minecraft.getInstance().player));
		return true;
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
	public record Context(Minecraft client, LocalPlayer player) {}
}
