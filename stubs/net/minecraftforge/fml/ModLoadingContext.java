// Stand-in for Forge 1.20.1's ModLoadingContext: answers for the mod that host.Game is constructing and keeps its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static ModLoadingContext active;
    public final List<ForgeConfigSpec> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(spec);
    }
}
