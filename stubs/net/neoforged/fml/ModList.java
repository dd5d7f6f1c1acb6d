// Stand-in for FML's ModList: the ids of the mods that the host loaded.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Set once by the loader. */
    public void setLoaded(Set<String> modIds) {
        loaded = Set.copyOf(modIds);
    }
}
