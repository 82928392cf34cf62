// Stand-in for Minecraft 1.20.1's ToastComponent: the client's toast area, where SystemToast shows its toasts.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
}
