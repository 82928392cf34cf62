// Stand-in for Minecraft 1.20.1's RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Unlike Minecraft's interface, this extends java.util.Random.
 */
public class RandomSource extends Random {
    public double m_188500_() {
        return nextDouble();
    }

    public float m_188501_() {
        return nextFloat();
    }
}
