/*
 * Registers a /mimeza command tree with a setlevel subcommand behind a requires check and an info
 * subcommand, both acting on the pickaxe the executing player holds. Both work on two counters
 * kept in the pickaxe's tag, mimeza_stone_count and mimeza_ore_count. info turns those counts into
 * levels, bonuses and progress text through ToolLevelHandler and Config. setlevel writes back the
 * block count that calculateCountForLevel derives for a target level. Each handler returns 1 on
 * success, or 0 after sending an error message to the source.
 */
package com.mimeza;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimeza", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MimeZaCommand {

    /**
     * The category argument is a single word: stone and ore are only offered as suggestions, so
     * any other word still reaches setLevel, which rejects it. The level argument is bounded to
     * 0–100 by its parser, separately from the Config.maxLevel check done later.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("mimeza")
                        .then(Commands.m_82127_("setlevel")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("category", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            builder.suggest("stone");
                                            builder.suggest("ore");
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 100))
                                                .executes(context -> {
                                                    String category = StringArgumentType.getString(context, "category");
                                                    int level = IntegerArgumentType.getInteger(context, "level");
                                                    return setLevel(context.getSource(), category, level);
                                                }))))
                        .then(Commands.m_82127_("info")
                                .executes(context -> showInfo(context.getSource())))
        );
    }

    /**
     * Reads both counters from the held pickaxe and prints four chat lines: the item name, the
     * stone line, the ore line and the raw totals. Nothing on the stack is changed.
     */
    private static int showInfo(CommandSourceStack source) {
        try {
            Player player = source.m_81375_();
            ItemStack pickaxe = player.m_21205_();

            if (!(pickaxe.m_41720_() instanceof PickaxeItem)) {
                source.m_81352_(Component.m_237113_("You must be holding a pickaxe!"));
                return 0;
            }

            CompoundTag tag = pickaxe.m_41784_();
            int stoneCount = tag.m_128451_("mimeza_stone_count");
            int oreCount = tag.m_128451_("mimeza_ore_count");

            int stoneLevel = ToolLevelHandler.getStoneLevel(stoneCount);
            int oreLevel = ToolLevelHandler.getOreLevel(oreCount);
            int stoneNext = ToolLevelHandler.blocksToNextStoneLevel(stoneCount);
            int oreNext = ToolLevelHandler.blocksToNextOreLevel(oreCount);

            // Bonuses are shown as whole percentages, truncated toward zero by the int cast; for
            // example, level 4 with 0.05 per level gives 20.
            int stoneSpeedBonus = (int) (stoneLevel * Config.speedBonusPerLevel * 100.0);
            int oreSpeedBonus = (int) (oreLevel * Config.speedBonusPerLevel * 100.0);
            int oreDropBonus = (int) (oreLevel * Config.dropChancePerLevel * 100.0);

            // At or above Config.maxLevel the remaining-blocks figure is replaced by MAX, so
            // stoneNext and oreNext are shown only below the cap.
            String stoneNextInfo = stoneLevel >= Config.maxLevel ? "MAX" : stoneNext + " blocks to next level";
            String oreNextInfo = oreLevel >= Config.maxLevel ? "MAX" : oreNext + " blocks to next level";

            source.m_288197_(() -> Component.m_237113_("=== " + pickaxe.m_41786_().getString() + " ===")
                    .m_130940_(ChatFormatting.GOLD), false);
            source.m_288197_(() -> Component.m_237113_("⛏ Stone Lv." + stoneLevel + " | +" + stoneSpeedBonus + "% speed | " + stoneNextInfo)
                    .m_130940_(ToolLevelHandler.getLevelColor(stoneLevel)), false);
            source.m_288197_(() -> Component.m_237113_("⛏ Ore Lv." + oreLevel + " | +" + oreSpeedBonus + "% speed, +" + oreDropBonus + "% drop | " + oreNextInfo)
                    .m_130940_(ToolLevelHandler.getLevelColor(oreLevel)), false);
            source.m_288197_(() -> Component.m_237113_("Total blocks mined: Stone " + stoneCount + " | Ore " + oreCount)
                    .m_130940_(ChatFormatting.GRAY), false);

            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("You must be a player to use this command!"));
            return 0;
        }
    }

    /**
     * Overwrites one counter so that it holds exactly the cumulative block count for the requested
     * level; the other counter is left untouched.
     */
    private static int setLevel(CommandSourceStack source, String category, int level) {
        try {
            Player player = source.m_81375_();
            ItemStack pickaxe = player.m_21205_();

            if (!(pickaxe.m_41720_() instanceof PickaxeItem)) {
                source.m_81352_(Component.m_237113_("You must be holding a pickaxe!"));
                return 0;
            }

            CompoundTag tag = pickaxe.m_41784_();

            // The parser already limits level to 100, but Config.maxLevel can be lower, so levels
            // above it are rejected before anything is written.
            if (level > Config.maxLevel) {
                source.m_81352_(Component.m_237113_("Level cannot exceed max level (" + Config.maxLevel + ")!"));
                return 0;
            }

            // The count is computed before the category is checked; an unknown category falls back
            // to the ore base, but that result is never stored because the else branch returns
            // first.
            int targetCount = calculateCountForLevel(category, level);

            if (category.equals("stone")) {
                tag.m_128405_("mimeza_stone_count", targetCount);
                source.m_288197_(() -> Component.m_237113_("Stone level set to " + level + "!")
                        .m_130940_(ToolLevelHandler.getLevelColor(level)), false);
                return 1;
            } else if (category.equals("ore")) {
                tag.m_128405_("mimeza_ore_count", targetCount);
                source.m_288197_(() -> Component.m_237113_("Ore level set to " + level + "!")
                        .m_130940_(ToolLevelHandler.getLevelColor(level)), false);
                return 1;
            } else {
                source.m_81352_(Component.m_237113_("Invalid category! Use 'stone' or 'ore'."));
                return 0;
            }
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("You must be a player to use this command!"));
            return 0;
        }
    }

    /**
     * Sums the per-level block requirements up to targetLevel, with each step's requirement scaled
     * by Config.levelCurve. With a base of 100 and a curve of 1.5, levels 1, 2 and 3 need totals
     * of 100, 250 and 475. A targetLevel of 0 returns 0.
     */
    private static int calculateCountForLevel(String category, int targetLevel) {
        int count = 0;
        int required = category.equals("stone") ? Config.baseStoneBlocksRequired : Config.baseOreBlocksRequired;

        for (int i = 0; i < targetLevel; i++) {
            // The addition is done in long and capped, so a large level count stops at
            // Integer.MAX_VALUE instead of wrapping negative.
            count = (int) Math.min((long) count + required, Integer.MAX_VALUE);
            // The cast truncates each scaled requirement; a double above the int range narrows to
            // Integer.MAX_VALUE, so required never turns negative either.
            required = (int) (required * Config.levelCurve);
        }

        return count;
    }
}
