// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command (a player, or the console when null) and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Game;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    // The console has every permission.
    public boolean m_6761_(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public void m_81352_(Component message) {
        m_288197_(() -> Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED), false);
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (player != null) player.m_213846_(message.get());
        else Game.print("[CONSOLE] " + Game.styled(message.get()));
    }
}
