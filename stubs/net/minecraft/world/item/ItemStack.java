// Stand-in for Minecraft 1.20.1's ItemStack: an item with its damage, enchantments and tag.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's stack, there is no count, and enchantments sit in a map rather than in the
 * tag.
 */
public class ItemStack {
    private final Item item;
    public int damage;
    public final Map<ResourceLocation, Integer> enchantments = new HashMap<>();
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // The words of the item's id, capitalised: minecraft:iron_pickaxe is Iron Pickaxe.
    public Component m_41786_() {
        // A custom name in the tag is ignored, unlike Minecraft's hover name.
        return Component.m_237113_(Arrays.stream(ForgeRegistries.ITEMS.getKey(item).path().split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public int m_41776_() {
        return item.maxDamage;
    }

    public int m_41773_() {
        return damage;
    }
}
