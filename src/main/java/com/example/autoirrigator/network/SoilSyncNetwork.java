/*
 * Carries soil values and field specialization summaries from the server to every client. Server
 * code calls one of the two sendToAll overloads, which wraps the block position, packed with
 * BlockPos.asLong(), into a payload and broadcasts it. On the client the matching handler stores
 * the data in static concurrent maps keyed by that packed long, and clientValue and
 * clientSpecialization read those maps back with fallbacks. register has to be given the mod event
 * bus so that both payload types exist before any packet is sent.
 */
package com.example.autoirrigator.network;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.SoilData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SoilSyncNetwork {
    /**
     * Version string handed to the payload registrar, shared by both payload types registered
     * below.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client-side soil values keyed by packed block position; a concurrent map lets packet
     * handlers write while other code reads.
     */
    private static final Map<Long, Integer> CLIENT_VALUES = new ConcurrentHashMap<>();
    /**
     * Keeps the whole snapshot rather than a Summary so that the category ordinal is turned back
     * into an enum only when it is read.
     */
    private static final Map<Long, FieldSnapshot> CLIENT_SPECIALIZATIONS = new ConcurrentHashMap<>();

    private SoilSyncNetwork() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(SoilSyncNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar payloads = event.registrar(PROTOCOL_VERSION);
        // Both payloads are registered as play-to-client, so they only travel from server to
        // client.
        payloads.playToClient(FieldSnapshot.TYPE, FieldSnapshot.STREAM_CODEC, SoilSyncNetwork::handleFieldSnapshot);
        payloads.playToClient(SoilValueMessage.TYPE, SoilValueMessage.STREAM_CODEC, SoilSyncNetwork::handleSoilValue);
    }

    private static void handleFieldSnapshot(FieldSnapshot message, IPayloadContext context) {
        // A snapshot updates both maps, so clientValue matches the newest snapshot for that
        // position.
        CLIENT_VALUES.put(message.pos(), message.value());
        CLIENT_SPECIALIZATIONS.put(message.pos(), message);
    }

    private static void handleSoilValue(SoilValueMessage message, IPayloadContext context) {
        // Updates only the value and leaves any earlier specialization snapshot for the position
        // unchanged.
        CLIENT_VALUES.put(message.pos(), message.value());
    }

    public static void sendToAll(BlockPos pos, int value) {
        // Sent to every connected player no matter how far they are from the block.
        PacketDistributor.sendToAllPlayers(new SoilValueMessage(pos.asLong(), value));
    }

    public static void sendToAll(BlockPos pos, int value, FieldSpecialization.Summary summary) {
        // The category travels as its enum ordinal, so decoding depends on both sides having the
        // same constant order.
        PacketDistributor.sendToAllPlayers(new FieldSnapshot(pos.asLong(), value, summary.category().ordinal(), summary.score(), summary.level()));
    }

    public static int clientValue(BlockPos pos) {
        // Positions that have never been synced report SoilData.MAX.
        return CLIENT_VALUES.getOrDefault(pos.asLong(), SoilData.MAX);
    }

    public static FieldSpecialization.Summary clientSpecialization(BlockPos pos) {
        FieldSnapshot snapshot = CLIENT_SPECIALIZATIONS.get(pos.asLong());
        if (snapshot == null) {
            // With no snapshot received yet, callers get the neutral summary instead of null.
            return FieldSpecialization.Summary.neutral();
        }
        FieldSpecialization.Category[] categories = FieldSpecialization.Category.values();
        // A negative ordinal, or one equal to or above values().length, falls back to NEUTRAL
        // rather than throwing.
        FieldSpecialization.Category category = snapshot.category() >= 0 && snapshot.category() < categories.length
                ? categories[snapshot.category()]
                : FieldSpecialization.Category.NEUTRAL;
        return new FieldSpecialization.Summary(category, snapshot.score(), snapshot.level());
    }

    public record FieldSnapshot(long pos, int value, int category, int score, int level) implements CustomPacketPayload {
        public static final Type<FieldSnapshot> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("autoirrigator", "field_snapshot"));
        /**
         * Fields are written and read in this order with variable-length encoding and passed to
         * the canonical constructor in the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FieldSnapshot> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, FieldSnapshot::pos,
                ByteBufCodecs.VAR_INT, FieldSnapshot::value,
                ByteBufCodecs.VAR_INT, FieldSnapshot::category,
                ByteBufCodecs.VAR_INT, FieldSnapshot::score,
                ByteBufCodecs.VAR_INT, FieldSnapshot::level,
                FieldSnapshot::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SoilValueMessage(long pos, int value) implements CustomPacketPayload {
        public static final Type<SoilValueMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("autoirrigator", "soil_value"));
        /**
         * Lighter payload carrying only the packed position and the value.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SoilValueMessage> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, SoilValueMessage::pos,
                ByteBufCodecs.VAR_INT, SoilValueMessage::value,
                SoilValueMessage::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

}
