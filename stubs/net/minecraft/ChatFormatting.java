// Stand-in for Minecraft 1.20.1's ChatFormatting: the text colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
