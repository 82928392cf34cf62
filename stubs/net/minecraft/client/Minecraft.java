// Stand-in for Minecraft 1.20.1's Minecraft client: its player, level and toasts.
package net.minecraft.client;

import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    /**
     * Fixed here; in the game both are null outside a world.
     */
    public final Player f_91074_;
    public final Level f_91073_;
    private final ToastComponent toasts = new ToastComponent();

    public Minecraft(Player player, Level level) {
        f_91074_ = player;
        f_91073_ = level;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }
}
