// Stand-in for FML's ModContainer: a loaded mod, its mod bus and its configs.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Path gameDir;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, IEventBus eventBus, Path gameDir) {
        this.modId = modId;
        this.eventBus = eventBus;
        this.gameDir = gameDir;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return configs;
    }

    /** Loads the spec from config/<modid>-<type>.toml under the game folder, or its defaults. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.extension() + ".toml"));
    }
}
