// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer with separate read and write positions.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int b) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) b;
    }

    public int readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer at " + readerIndex);
        }
        return data[readerIndex++];
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | (readByte() & 0xFF);
        }
        return value;
    }

    /** Seven bits a byte, low bits first, the top bit set while more bytes follow. */
    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    /**
     * Unlike the game, which throws on a string longer than 32767 characters, this stub writes a
     * string of any length, and readUtf reads one back without a limit.
     */
    public void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
