// Stand-in for Minecraft 1.20.1's Connection: the network connection to a player's client, over which SimpleChannel carries packets.
package net.minecraft.network;

public class Connection {
}
