/** Stand-in for NeoForge 21.1: one JVM plays server and client, so a payload is encoded, decoded and handed to its client handler. */
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.CLIENT_HANDLERS.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.ClientHandler<T> client, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        client.codec().encode(buffer, (T) payload);
        client.handler().handle(client.codec().decode(buffer), null);
    }
}
