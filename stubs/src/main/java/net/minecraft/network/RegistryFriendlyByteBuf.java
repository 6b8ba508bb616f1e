/** Stand-in for Minecraft 1.21.1: a byte buffer, written then read. */
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public void writeByte(int value) { written.write(value); }
    public byte readByte() {
        // Bytes written after the first read are never seen, unlike Netty's buffer.
        if (bytes == null) bytes = written.toByteArray();
        return bytes[readIndex++];
    }
}
