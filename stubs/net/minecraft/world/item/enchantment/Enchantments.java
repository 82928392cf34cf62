// Stand-in for Minecraft 1.20.1's Enchantments: the enchantment the mod reads, by its id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceLocation f_44985_ = ResourceLocation.fromNamespaceAndPath("minecraft", "silk_touch");
}
