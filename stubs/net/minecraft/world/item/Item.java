// Stand-in for Minecraft 1.20.1's Item: its durability (0: it takes no damage) and mining speed.
package net.minecraft.world.item;

public class Item {
    public final int maxDamage;
    public final float speed;

    public Item(int maxDamage, float speed) {
        this.maxDamage = maxDamage;
        this.speed = speed;
    }
}
