// Stand-in for Minecraft 1.20.1's Block: a block with its item; a resource it drops is printed through host.Game.
package net.minecraft.world.level.block;

import host.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final Item item;

    public Block(Item item) {
        this.item = item;
    }

    public Item m_5456_() {
        return item;
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        Game.print("[DROP] " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }
}
