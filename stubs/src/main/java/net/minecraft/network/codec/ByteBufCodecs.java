/** Stand-in for Minecraft 1.21.1: variable-length int and long codecs, seven bits a byte. */
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of((buffer, value) -> writeVarLong(buffer, value & 0xFFFFFFFFL), buffer -> (int) readVarLong(buffer));

    private ByteBufCodecs() {}
    private static void writeVarLong(RegistryFriendlyByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte((int) value);
    }
    private static long readVarLong(RegistryFriendlyByteBuf buffer) {
        long value = 0;
        int shift = 0;
        byte read;
        // No length limit applies here; the game throws once a VarInt exceeds five bytes or a
        // VarLong exceeds ten.
        do {
            read = buffer.readByte();
            value |= (long) (read & 0x7F) << shift;
            shift += 7;
        } while ((read & 0x80) != 0);
        return value;
    }
}
