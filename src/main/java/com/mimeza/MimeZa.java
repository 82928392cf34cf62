/*
 * When Forge builds the mod, this registers the common config spec, then the packet handler.
 */
package com.mimeza;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("mimeza")
public class MimeZa {
    public MimeZa() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        PacketHandler.register();
    }
}
