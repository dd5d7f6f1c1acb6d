// Stand-in for Minecraft's DataComponentPatch: the components a stack changes, by component id.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<String, String> components) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    public DataComponentPatch {
        components = Map.copyOf(components);
    }

    public boolean isEmpty() {
        return components.isEmpty();
    }
}
