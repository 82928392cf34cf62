// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's side of a player, with its packet listener.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    // The world's owner with cheats on is an operator (4); 0 is a player who is not.
    public int permissionLevel = 4;

    public ServerPlayer(Level level) {
        super(level);
    }
}
