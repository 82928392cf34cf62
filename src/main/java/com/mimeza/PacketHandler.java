/*
 * Opens the mod's single network channel and registers LevelUpPacket on it as message 0, for
 * server-to-client use only.
 */
package com.mimeza;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Both sides accept only an exact match of this string, so a client and a server with
     * different values are refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("mimeza", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Must run before ToolLevelHandler sends its first level-up packet.
     */
    public static void register() {
        INSTANCE.registerMessage(0, LevelUpPacket.class,
                LevelUpPacket::encode,
                LevelUpPacket::decode,
                LevelUpPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
