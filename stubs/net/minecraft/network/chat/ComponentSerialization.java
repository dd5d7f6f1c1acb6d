// Stand-in for Minecraft's ComponentSerialization: the network codec of a literal or translatable component.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ComponentSerialization {
    /** A flag for translatable, the key or text, then each argument as a component. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Component decode(RegistryFriendlyByteBuf buf) {
            if (buf.readByte() == 0) {
                return Component.literal(buf.readUtf());
            }
            String key = buf.readUtf();
            List<Object> args = new ArrayList<>();
            for (int n = buf.readVarInt(); n > 0; n--) {
                args.add(decode(buf));
            }
            return Component.translatable(key, args.toArray());
        }

        // Only the key or text and the arguments are written, so styles and sibling components are
        // lost; the game's codec carries them too.
        @Override
        public void encode(RegistryFriendlyByteBuf buf, Component value) {
            if (value.getKey() == null) {
                buf.writeByte(0);
                buf.writeUtf(value.getString());
                return;
            }
            buf.writeByte(1);
            buf.writeUtf(value.getKey());
            buf.writeVarInt(value.getArgs().size());
            for (Object arg : value.getArgs()) {
                encode(buf, arg instanceof Component c ? c : Component.literal(String.valueOf(arg)));
            }
        }
    };
}
