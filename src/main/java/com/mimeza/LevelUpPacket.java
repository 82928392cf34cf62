/*
 * Carries a level-up from the server to one client and turns it into feedback there. The server
 * fills in the category, the new level, the pickaxe display name and a max flag. encode and decode
 * move those four fields through the buffer in the same order, and handle does the rest on the
 * client's main thread. It builds a coloured title and message, shows a toast, a chat line and a
 * sound as the client's Config allows, always starts ToolLevelHandler's action-bar animation, and
 * adds fireworks at max level.
 */
package com.mimeza;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class LevelUpPacket {
    private final String category;
    private final int newLevel;
    private final String pickaxeName;
    private final boolean isMax;

    public LevelUpPacket(String category, int newLevel, String pickaxeName, boolean isMax) {
        this.category = category;
        this.newLevel = newLevel;
        this.pickaxeName = pickaxeName;
        this.isMax = isMax;
    }

    /**
     * The write order here must match the argument order read back in decode: string, int, string,
     * boolean.
     */
    public static void encode(LevelUpPacket packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.category);
        buf.writeInt(packet.newLevel);
        buf.m_130070_(packet.pickaxeName);
        buf.writeBoolean(packet.isMax);
    }

    public static LevelUpPacket decode(FriendlyByteBuf buf) {
        return new LevelUpPacket(buf.m_130277_(), buf.readInt(), buf.m_130277_(), buf.readBoolean());
    }

    /**
     * enqueueWork runs the body on the main thread instead of the network thread. The packet is
     * marked handled straight away, before the queued work runs.
     */
    public static void handle(LevelUpPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If f_91074_ is null when the work runs, the packet is dropped with no feedback at
            // all.
            if (mc.f_91074_ == null) return;

            // Max level always uses gold; otherwise the colour follows the level, e.g. level 3 is
            // green.
            ChatFormatting color = packet.isMax 
                ? ChatFormatting.GOLD 
                : ToolLevelHandler.getLevelColor(packet.newLevel);

            // Create notification components
            Component title = Component.m_237113_("⛏ " + packet.pickaxeName)
                    .m_130940_(color);
            Component message;
            
            if (packet.isMax) {
                message = Component.m_237113_(packet.category + " reached MAX Level!")
                        .m_130940_(ChatFormatting.GOLD);
            } else {
                message = Component.m_237113_(packet.category + " Level Up! Lv." + packet.newLevel)
                        .m_130940_(color);
            }

            // ── Toast notification ───────────────────────────────────────────────
            if (Config.showToast) {
                SystemToast.m_94869_(mc.m_91300_(), SystemToast.SystemToastIds.TUTORIAL_HINT,
                        title, message);
            }

            // ── Chat message ────────────────────────────────────────────────────
            if (Config.showChatMessage) {
                mc.f_91074_.m_213846_(message);
            }

            // ── Sound ─────────────────────────────────────────────────────────
            if (Config.levelUpSound) {
                mc.f_91074_.m_9236_().m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F, false);
            }

            // ── Action bar animation ──────────────────────────────────────────
            ToolLevelHandler.triggerLevelUpAnimation(packet.category, packet.newLevel, packet.isMax);

            // ── Special: MAX level fireworks ──────────────────────────────────
            if (packet.isMax) {
                // The animation above is started for every packet regardless of the toast, chat
                // and sound switches; fireworks are added only at max level.
                spawnFireworks(mc);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void spawnFireworks(Minecraft mc) {
        // Both f_91073_ and f_91074_ are checked, because the sounds and particles go to the first
        // while the positions come from the second.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        
        // Play fireworks launch sound
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0F, 1.0F, false);
        
        // Play fireworks twinkle sound
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11934_, SoundSource.PLAYERS, 1.0F, 1.0F, false);

        // Spawn some particles
        for (int i = 0; i < 30; i++) {
            // Subtracting 0.5 before doubling centres X and Z on the position, while Y is only
            // doubled, so particles start at or above it. Each velocity is a tenth of its offset,
            // so particles move away from the position.
            double offsetX = (mc.f_91074_.m_217043_().m_188500_() - 0.5) * 2.0;
            double offsetY = mc.f_91074_.m_217043_().m_188500_() * 2.0;
            double offsetZ = (mc.f_91074_.m_217043_().m_188500_() - 0.5) * 2.0;
            mc.f_91073_.m_7106_(ParticleTypes.f_123815_,
                mc.f_91074_.m_20185_() + offsetX,
                mc.f_91074_.m_20186_() + offsetY,
                mc.f_91074_.m_20189_() + offsetZ,
                offsetX * 0.1, offsetY * 0.1, offsetZ * 0.1);
        }
    }
}
