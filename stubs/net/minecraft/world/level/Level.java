// Stand-in for Minecraft 1.20.1's Level: plays sounds and shows particles through host.Game.
package net.minecraft.world.level;

import host.Game;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class Level {
    public void m_7785_(double x, double y, double z, ResourceLocation sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        Game.print("[SOUND] " + sound);
    }

    public void m_7106_(ResourceLocation particle, double x, double y, double z, double dx, double dy, double dz) {
        Game.print("[PARTICLE] " + particle);
    }
}
