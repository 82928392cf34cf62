// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a server player's packet listener and its connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_ = new Connection();
}
