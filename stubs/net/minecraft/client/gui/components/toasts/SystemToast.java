// Stand-in for Minecraft 1.20.1's SystemToast: shows a toast's title and message through host.Game.
package net.minecraft.client.gui.components.toasts;

import host.Game;
import net.minecraft.network.chat.Component;

public class SystemToast {
    public enum SystemToastIds { TUTORIAL_HINT }

    public static void m_94869_(ToastComponent toasts, SystemToastIds id, Component title, Component message) {
        Game.print("[TOAST] " + Game.styled(title) + " | " + Game.styled(message));
    }
}
