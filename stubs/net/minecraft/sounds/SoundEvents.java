// Stand-in for Minecraft 1.20.1's SoundEvents: the sounds the mod plays, by their ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation f_12275_ = ResourceLocation.fromNamespaceAndPath("minecraft", "entity.player.levelup");
    public static final ResourceLocation f_11928_ = ResourceLocation.fromNamespaceAndPath("minecraft", "entity.firework_rocket.launch");
    public static final ResourceLocation f_11934_ = ResourceLocation.fromNamespaceAndPath("minecraft", "entity.firework_rocket.twinkle");
}
