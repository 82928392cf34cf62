// Stand-in for Minecraft 1.20.1's ParticleTypes: the particle the mod shows, by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ResourceLocation f_123815_ = ResourceLocation.fromNamespaceAndPath("minecraft", "firework");
}
