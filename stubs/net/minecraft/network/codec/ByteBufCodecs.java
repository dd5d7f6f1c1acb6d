// Stand-in for Minecraft's ByteBufCodecs: the int, var-int and bounded list codecs.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(RegistryFriendlyByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(RegistryFriendlyByteBuf buf) {
            return buf.readVarInt();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Integer value) {
            buf.writeVarInt(value);
        }
    };

    /** A list of at most maxSize elements; a longer one fails to encode or decode. */
    static <B extends RegistryFriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int size = checkSize(buf.readVarInt(), maxSize);
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(element.decode(buf));
                }
                return list;
            }

            @Override
            public void encode(B buf, List<V> list) {
                buf.writeVarInt(checkSize(list.size(), maxSize));
                for (V v : list) {
                    element.encode(buf, v);
                }
            }
        };
    }

    /**
     * The game throws a DecoderException or an EncoderException for an oversized list, but this
     * stub throws IllegalStateException in both cases.
     */
    private static int checkSize(int size, int maxSize) {
        if (size > maxSize) {
            throw new IllegalStateException(size + " elements exceeded max size of: " + maxSize);
        }
        return size;
    }
}
