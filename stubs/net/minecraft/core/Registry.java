// Stand-in for Minecraft's Registry: entries by id, iterable in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps entries by id in registration order, and registering an id that is already present throws.
 */
public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        return value;
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
