// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a netty ByteBuf with Minecraft's strings (a VarInt length, then UTF-8).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's class, this wraps a ByteBuf rather than extending it.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    /**
     * No string length limit is checked, unlike Minecraft's.
     */
    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        for (; (length & ~0x7F) != 0; length >>>= 7) source.writeByte(length & 0x7F | 0x80);
        source.writeByte(length);
        source.writeBytes(bytes);
    }

    public String m_130277_() {
        int length = 0;
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
            b = source.readByte();
            length |= (b & 0x7F) << shift;
        }
        return source.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }
}
