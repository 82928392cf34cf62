// Stand-in for Minecraft 1.20.1's Player: stands at 0 64 0 with a stack in the main hand; shows chat and the action bar through host.Game.
package net.minecraft.world.entity.player;

import host.Game;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public ItemStack mainHand;
    private final Level level;
    private final RandomSource random = new RandomSource();
    private String actionBar;

    public Player(Level level) {
        this.level = level;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return 0;
    }

    public double m_20186_() {
        return 64;
    }

    public double m_20189_() {
        return 0;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    // The action bar is printed only when its text changes.
    public void m_5661_(Component message, boolean actionBar) {
        String text = Game.styled(message);
        if (!actionBar) Game.print("[CHAT] " + text);
        else if (!text.equals(this.actionBar)) Game.print("[ACTION BAR] " + (this.actionBar = text));
    }
}
