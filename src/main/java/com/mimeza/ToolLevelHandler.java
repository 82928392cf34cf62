/*
 * Levels each pickaxe on two tracks, stone and ore, by counting broken blocks in the stack's tag
 * and turning those counts into levels through the Config curve. On a break, onBlockBreak
 * increments one count, compares the level before and after, and sends a LevelUpPacket to a server
 * player; ore levels also roll extra drops. The same counts drive onBlockSpeed's speed multiplier,
 * onTooltip's bonus lines and, on the client, onPlayerTick's action bar. triggerLevelUpAnimation,
 * called from the packet handler, sets the static animation fields, and onPlayerTick drains them.
 */
package com.mimeza;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mimeza", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ToolLevelHandler {

    /**
     * The counts persist on the item under these keys; renaming a key makes existing pickaxes read
     * 0 and start again at level 0.
     */
    private static final String TAG_STONE_COUNT = "mimeza_stone_count";
    private static final String TAG_ORE_COUNT = "mimeza_ore_count";

    /**
     * Animation state set by triggerLevelUpAnimation and counted down by onPlayerTick. A level-up
     * during a running animation restarts it at 60 ticks with the new text.
     */
    private static int levelUpAnimationTicks = 0;
    private static String levelUpMessage = "";
    private static ChatFormatting levelUpColor = ChatFormatting.WHITE;

    /**
     * Indexed directly by level from 0 to 10; getLevelColor clamps any other value, since maxLevel
     * can go up to 100.
     */
    private static final ChatFormatting[] LEVEL_COLORS = {
        ChatFormatting.DARK_GRAY,    // 0
        ChatFormatting.WHITE,        // 1
        ChatFormatting.YELLOW,       // 2
        ChatFormatting.GREEN,        // 3
        ChatFormatting.DARK_GREEN,   // 4
        ChatFormatting.AQUA,         // 5
        ChatFormatting.BLUE,         // 6
        ChatFormatting.DARK_PURPLE,  // 7
        ChatFormatting.LIGHT_PURPLE, // 8
        ChatFormatting.RED,          // 9
        ChatFormatting.GOLD          // 10
    };

    /**
     * Sends only when the player is a ServerPlayer, so a break event carrying any other Player
     * sends nothing.
     */
    private static void notifyLevelUp(Player player, String pickaxeName, String category, int newLevel, boolean isMax) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketHandler.INSTANCE.sendTo(
                new LevelUpPacket(category, newLevel, pickaxeName, isMax),
                serverPlayer.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }

    public static void triggerLevelUpAnimation(String category, int newLevel, boolean isMax) {
        levelUpAnimationTicks = 60; // 3 seconds at 20 ticks/sec
        levelUpColor = isMax ? ChatFormatting.GOLD : getLevelColor(newLevel);
        levelUpMessage = isMax
            ? "✦ " + category + " MAX Level! ✦"
            : "✦ " + category + " Level Up! Lv." + newLevel + " ✦";
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer().m_21205_().m_41720_() instanceof PickaxeItem)) return;

        ItemStack pickaxe = event.getPlayer().m_21205_();
        BlockState state = event.getState();
        boolean isOre = isOreBlock(state);
        // Ore is tested first and takes priority. Any other block counts as stone unless its
        // registry name is blacklisted, so dirt is skipped by default.
        boolean isStone = !isOre && isStoneBlock(state);

        if (!isOre && !isStone) return;

        CompoundTag tag = pickaxe.m_41784_();
        String pickaxeName = pickaxe.m_41786_().getString();

        if (isOre) {
            // Don't count ores if player has silk touch
            boolean hasSilkTouch = EnchantmentHelper.m_44843_(Enchantments.f_44985_, pickaxe) > 0;
            // With silk touch, an ore neither adds to the count nor rolls an extra drop.
            if (!hasSilkTouch) {
                // The old level is read before the increment, so the block that crosses a
                // threshold is the one that reports it.
                int oldLevel = getOreLevel(tag.m_128451_(TAG_ORE_COUNT));
                // Clamping to MAX_VALUE - 1 before adding 1 keeps the count from wrapping
                // negative; once at the top it stays at Integer.MAX_VALUE.
                int count = Math.min(tag.m_128451_(TAG_ORE_COUNT), Integer.MAX_VALUE - 1) + 1;
                tag.m_128405_(TAG_ORE_COUNT, count);
                int newLevel = getOreLevel(count);
                
                // Check for level up
                if (newLevel > oldLevel) {
                    // getOreLevel caps at maxLevel, so after max is reached newLevel never exceeds
                    // oldLevel again and no further packets are sent.
                    notifyLevelUp(event.getPlayer(), pickaxeName, "Ore", newLevel, newLevel >= Config.maxLevel);
                }
                
                // Extra ore drop chance based on level
                if (newLevel > 0) {
                    // Uses the level after this block, e.g. level 2 at 0.01 gives 0.02. On
                    // success, one item stack built from the block is spawned at the broken
                    // position.
                    float dropChance = (float) (newLevel * Config.dropChancePerLevel);
                    if (event.getPlayer().m_217043_().m_188501_() < dropChance) {
                        Block block = state.m_60734_();
                        ItemStack drop = new ItemStack(block.m_5456_());
                        Block.m_49840_(event.getPlayer().m_9236_(), event.getPos(), drop);
                    }
                }
            }
        } else {
            // Same count-and-compare steps as the ore branch, but with no silk touch check and no
            // extra drop.
            int oldLevel = getStoneLevel(tag.m_128451_(TAG_STONE_COUNT));
            int count = Math.min(tag.m_128451_(TAG_STONE_COUNT), Integer.MAX_VALUE - 1) + 1;
            tag.m_128405_(TAG_STONE_COUNT, count);
            int newLevel = getStoneLevel(count);
            
            // Check for level up
            if (newLevel > oldLevel) {
                notifyLevelUp(event.getPlayer(), pickaxeName, "Stone", newLevel, newLevel >= Config.maxLevel);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick in the END phase and only off the server side.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side.isServer()) return;

        Player player = event.player;
        if (!(player.m_21205_().m_41720_() instanceof PickaxeItem)) return;

        ItemStack pickaxe = player.m_21205_();
        CompoundTag tag = pickaxe.m_41784_();

        int stoneCount = tag.m_128451_(TAG_STONE_COUNT);
        int oreCount = tag.m_128451_(TAG_ORE_COUNT);
        int stoneLevel = getStoneLevel(stoneCount);
        int oreLevel = getOreLevel(oreCount);

        // Show durability warning
        if (Config.durabilityWarningThreshold > 0) {
            // With threshold 10, a pickaxe with 10 or fewer uses left shows the red warning
            // instead of the level info, and the animation does not tick while it does.
            int remainingDurability = pickaxe.m_41776_() - pickaxe.m_41773_();
            if (remainingDurability <= Config.durabilityWarningThreshold) {
                player.m_5661_(
                    Component.m_237113_("⚠ Pickaxe almost broken!").m_130940_(ChatFormatting.RED), true);
                return;
            }
        }

        // Action bar display
        if (!Config.showActionBar) return;

        // Show level up animation if active
        if (levelUpAnimationTicks > 0) {
            // The counter only decreases here, so it pauses while the action bar is off, the
            // warning shows or no pickaxe is held.
            levelUpAnimationTicks--;
            player.m_5661_(
                Component.m_237113_(levelUpMessage).m_130940_(levelUpColor), true);
            return;
        }

        int stoneNext = blocksToNextStoneLevel(stoneCount);
        int oreNext = blocksToNextOreLevel(oreCount);

        // At the cap, the remaining-blocks figure has no meaning, so MAX is shown instead. With
        // the defaults, 250 stone blocks is level 1 with 300 - 50 = 250 left.
        String stoneInfo = stoneLevel >= Config.maxLevel ? "MAX" : stoneNext + " left";
        String oreInfo = oreLevel >= Config.maxLevel ? "MAX" : oreNext + " left";

        MutableComponent stoneText = Component.m_237113_("⛏ Stone Lv." + stoneLevel + " | " + stoneInfo)
                .m_130940_(getLevelColor(stoneLevel));
        MutableComponent oreText = Component.m_237113_("  ⛏ Ore Lv." + oreLevel + " | " + oreInfo)
                .m_130940_(getLevelColor(oreLevel));

        player.m_5661_(stoneText.m_7220_(oreText), true);
    }

    // ── Mining speed bonus ────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onBlockSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity().m_21205_().m_41720_() instanceof PickaxeItem)) return;
        ItemStack pickaxe = event.getEntity().m_21205_();
        CompoundTag tag = pickaxe.m_41784_();
        BlockState state = event.getState();
        // Any block not detected as ore uses the stone level here, including blacklisted blocks
        // that never add to the stone count.
        boolean isOre = isOreBlock(state);
        int level;
        if (isOre) {
            level = getOreLevel(tag.m_128451_(TAG_ORE_COUNT));
        } else {
            level = getStoneLevel(tag.m_128451_(TAG_STONE_COUNT));
        }
        if (level > 0) {
            // Level 4 at 0.05 multiplies the original speed by 1.2; at level 0 the speed is left
            // unchanged.
            float bonus = 1.0F + (float)(level * Config.speedBonusPerLevel);
            event.setNewSpeed(event.getOriginalSpeed() * bonus);
        }
    }

    // ── Item tooltip ──────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!(event.getItemStack().m_41720_() instanceof PickaxeItem)) return;
        ItemStack pickaxe = event.getItemStack();
        if (!pickaxe.m_41782_()) return;
        CompoundTag tag = pickaxe.m_41783_();
        int stoneCount = tag.m_128451_(TAG_STONE_COUNT);
        int oreCount = tag.m_128451_(TAG_ORE_COUNT);
        int stoneLevel = getStoneLevel(stoneCount);
        int oreLevel = getOreLevel(oreCount);
        if (stoneLevel == 0 && oreLevel == 0) return;

        // The int cast truncates, so fractional percents round down: level 3 at 0.005 shows 1
        // rather than 1.5.
        int stoneSpeedBonus = (int)(stoneLevel * Config.speedBonusPerLevel * 100);
        int oreSpeedBonus = (int)(oreLevel * Config.speedBonusPerLevel * 100);
        int oreDropBonus = (int)(oreLevel * Config.dropChancePerLevel * 100);

        event.getToolTip().add(Component.m_237113_(""));
        if (stoneLevel > 0) {
            event.getToolTip().add(Component.m_237113_("⛏ Stone Lv." + stoneLevel + " (+" + stoneSpeedBonus + "% speed)")
                .m_130940_(getLevelColor(stoneLevel)));
        }
        if (oreLevel > 0) {
            event.getToolTip().add(Component.m_237113_("⛏ Ore Lv." + oreLevel + " (+" + oreSpeedBonus + "% speed, +" + oreDropBonus + "% drop)")
                .m_130940_(getLevelColor(oreLevel)));
        }
    }

    // ── Helper method to get color for a level ────────────────────────────────
    public static ChatFormatting getLevelColor(int level) {
        // Negative levels get dark gray, and 10 or more get gold.
        if (level < 0) return LEVEL_COLORS[0];
        if (level >= LEVEL_COLORS.length) return LEVEL_COLORS[LEVEL_COLORS.length - 1];
        return LEVEL_COLORS[level];
    }

    // ── Ore detection ─────────────────────────────────────────────────────────

    private static boolean isOreBlock(BlockState state) {
        // Matches on the full registry name string: any name containing '_ore' anywhere, or one of
        // the two amethyst names, counts without config, and extraOreBlocks adds exact names. The
        // null checks cover calls made before Config.onLoad has filled the sets.
        String blockName = ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString();
        if (blockName.contains("_ore") ||
            blockName.contains("amethyst_cluster") ||
            blockName.contains("budding_amethyst")) return true;
        return Config.extraOreBlocks != null && Config.extraOreBlocks.contains(blockName);
    }

    // ── Stone detection ───────────────────────────────────────────────────────

    private static boolean isStoneBlock(BlockState state) {
        String blockName = ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString();
        if (Config.stoneBlacklist != null && Config.stoneBlacklist.contains(blockName)) return false;
        return true;
    }

    // ── Level calculators ─────────────────────────────────────────────────────

    public static int getStoneLevel(int blockCount) {
        // Subtracts successive thresholds while the level is below maxLevel. With the defaults,
        // 500 drops to 300 at level 1, then to 0 at level 2, and the next threshold of 450 stops
        // the loop, giving 2. A count below the base, including a negative one, gives 0.
        int level = 0;
        int required = Config.baseStoneBlocksRequired;
        int remaining = blockCount;
        while (remaining >= required && level < Config.maxLevel) {
            remaining -= required;
            level++;
            // A double-to-int cast in Java saturates at Integer.MAX_VALUE, so with a steep curve
            // and a high maxLevel the threshold stops growing there instead of wrapping.
            required = (int)(required * Config.levelCurve);
        }
        return level;
    }

    /**
     * Same loop with the ore base; with the defaults, 40, 100 and 190 ores give levels 1, 2 and 3.
     */
    public static int getOreLevel(int blockCount) {
        int level = 0;
        int required = Config.baseOreBlocksRequired;
        int remaining = blockCount;
        while (remaining >= required && level < Config.maxLevel) {
            remaining -= required;
            level++;
            required = (int)(required * Config.levelCurve);
        }
        return level;
    }

    /**
     * Repeats the level loop and returns the next threshold minus the leftover count. If the loop
     * stopped on the maxLevel cap, the result is not a distance to a real level, and onPlayerTick
     * shows MAX instead.
     */
    public static int blocksToNextStoneLevel(int blockCount) {
        int level = 0;
        int required = Config.baseStoneBlocksRequired;
        int remaining = blockCount;
        while (remaining >= required && level < Config.maxLevel) {
            remaining -= required;
            level++;
            required = (int)(required * Config.levelCurve);
        }
        return required - remaining;
    }

    /**
     * With the defaults, 120 ores leave 20 after levels 1 and 2, so the result is 90 - 20 = 70.
     */
    public static int blocksToNextOreLevel(int blockCount) {
        int level = 0;
        int required = Config.baseOreBlocksRequired;
        int remaining = blockCount;
        while (remaining >= required && level < Config.maxLevel) {
            remaining -= required;
            level++;
            required = (int)(required * Config.levelCurve);
        }
        return required - remaining;
    }
}
