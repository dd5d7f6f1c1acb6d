// Stand-in for FML's ModConfig: the kinds of config file.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        /** The file name part: config/<modid>-<extension>.toml. */
        public String extension() {
            return name().toLowerCase();
        }
    }
}
