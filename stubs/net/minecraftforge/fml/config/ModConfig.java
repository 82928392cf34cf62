// Stand-in for Forge 1.20.1's ModConfig: the kinds of config file.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
