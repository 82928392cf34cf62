/*
 * Defines the mod's Forge config spec (level cap, level curve, upgrade strengths, notification
 * switches and block lists) and copies each value into plain static fields whenever a config event
 * reaches the mod bus. Other code reads those static fields rather than the spec entries, so until
 * onLoad first runs they hold Java defaults: 0, false, and null for the two sets. The spec
 * enforces each range, so the rest of the code can rely on, for example, maxLevel being at least 1
 * and levelCurve at least 1.0.
 */
package com.mimeza;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "mimeza", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define call below registers on this one builder in textual order, and SPEC is built
     * from whatever has been defined when its initializer runs.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ── General ──────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.IntValue MAX_LEVEL = BUILDER
            .comment("Maximum level for each pickaxe category")
            .defineInRange("maxLevel", 10, 1, 100);

    // ── Level curve ─────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.IntValue BASE_STONE_BLOCKS_REQUIRED = BUILDER
            .comment("Blocks required to reach stone level 1")
            .defineInRange("baseStoneBlocksRequired", 200, 1, 10000);

    /**
     * Ore has its own base but shares levelCurve with stone; with the defaults the ore thresholds
     * are 40, then 60, then 90 more blocks, so ore level 3 needs 190 ores in total.
     */
    public static final ForgeConfigSpec.IntValue BASE_ORE_BLOCKS_REQUIRED = BUILDER
            .comment("Blocks required to reach ore level 1")
            .defineInRange("baseOreBlocksRequired", 40, 1, 10000);

    /**
     * Each next threshold is the previous one times this value, truncated to int: with base 200
     * and 1.5, stone levels need 200, 300 and 450 more blocks, so level 3 is reached at 950. At
     * 1.0 every level costs the same.
     */
    public static final ForgeConfigSpec.DoubleValue LEVEL_CURVE = BUILDER
            .comment("Multiplier for blocks required per level (1.5 = each level needs 50% more blocks)")
            .defineInRange("levelCurve", 1.5, 1.0, 5.0);

    // ── Upgrade effects ──────────────────────────────────────────────────────
    public static final ForgeConfigSpec.DoubleValue SPEED_BONUS_PER_LEVEL = BUILDER
            .comment("Mining speed bonus per level (0.05 = 5% per level, max level 10 = 50%)")
            .defineInRange("speedBonusPerLevel", 0.05, 0.01, 1.0);

    /**
     * Multiplied by the ore level and compared with a random float on each counted ore break; at
     * ore level 3 and 0.01 the chance of one extra item is 0.03.
     */
    public static final ForgeConfigSpec.DoubleValue DROP_CHANCE_PER_LEVEL = BUILDER
            .comment("Extra drop chance per ore level (0.01 = 1% per level, max level 10 = 10%)")
            .defineInRange("dropChancePerLevel", 0.01, 0.001, 1.0);

    // ── Display / Notifications ──────────────────────────────────────────────
    public static final ForgeConfigSpec.BooleanValue LEVEL_UP_SOUND = BUILDER
            .comment("Play a sound when the pickaxe levels up")
            .define("levelUpSound", true);

    /**
     * Compared every client tick with remaining durability (max minus damage); while it applies,
     * the warning replaces the level display.
     */
    public static final ForgeConfigSpec.IntValue DURABILITY_WARNING_THRESHOLD = BUILDER
            .comment("Remaining durability at which the warning appears (0 = disabled)")
            .defineInRange("durabilityWarningThreshold", 10, 0, 1000);

    // Control which notification methods to use
    public static final ForgeConfigSpec.BooleanValue SHOW_ACTION_BAR = BUILDER
            .comment("Show the action bar with level info while holding a pickaxe")
            .define("showActionBar", true);

    /**
     * The toast, chat and sound switches are read on the receiving client when a level-up packet
     * is handled, so each player's own config decides.
     */
    public static final ForgeConfigSpec.BooleanValue SHOW_TOAST = BUILDER
            .comment("Show a toast notification when the pickaxe levels up")
            .define("showToast", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_CHAT_MESSAGE = BUILDER
            .comment("Send a chat message when the pickaxe levels up")
            .define("showChatMessage", false);

    // ── Ore block detection ───────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_ORE_BLOCKS = BUILDER
            .comment("Additional block names to count as ores (e.g. 'create:zinc_ore', 'mysticalagriculture:inferium_ore')")
            .defineListAllowEmpty("extraOreBlocks", List.of(),
                    (Object obj) -> obj instanceof String);

    // ── Blacklisted stone blocks ─────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STONE_BLACKLIST = BUILDER
            .comment("Block names that should NOT count as stone (e.g. 'minecraft:dirt', 'minecraft:sand')")
            .defineListAllowEmpty("stoneBlacklist",
                    List.of("minecraft:dirt", "minecraft:grass_block", "minecraft:sand",
                            "minecraft:red_sand", "minecraft:gravel", "minecraft:clay", 
                            "minecraft:mud", "minecraft:soul_sand", "minecraft:soul_soil"),
                    (Object obj) -> obj instanceof String);

    /**
     * Built after every define above, so an entry declared below this line would not belong to the
     * spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // ── Runtime values (bridged from config) ─────────────────────────────────
    public static int maxLevel;
    /**
     * Copies of the spec values that are read on frequent paths such as every tick and every block
     * break.
     */
    public static int baseStoneBlocksRequired;
    public static int baseOreBlocksRequired;
    public static double levelCurve;
    public static double speedBonusPerLevel;
    public static double dropChancePerLevel;
    public static boolean levelUpSound;
    public static int durabilityWarningThreshold;
    public static boolean showActionBar;
    public static boolean showToast;
    public static boolean showChatMessage;
    public static Set<String> extraOreBlocks;
    public static Set<String> stoneBlacklist;

    /**
     * Runs for any ModConfigEvent on the mod bus, whether loading or reloading, and overwrites all
     * copies together, so a reload takes effect on the next read.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent ignoredEvent) {
        maxLevel = MAX_LEVEL.get();
        baseStoneBlocksRequired = BASE_STONE_BLOCKS_REQUIRED.get();
        baseOreBlocksRequired = BASE_ORE_BLOCKS_REQUIRED.get();
        levelCurve = LEVEL_CURVE.get();
        speedBonusPerLevel = SPEED_BONUS_PER_LEVEL.get();
        dropChancePerLevel = DROP_CHANCE_PER_LEVEL.get();
        levelUpSound = LEVEL_UP_SOUND.get();
        durabilityWarningThreshold = DURABILITY_WARNING_THRESHOLD.get();
        showActionBar = SHOW_ACTION_BAR.get();
        showToast = SHOW_TOAST.get();
        showChatMessage = SHOW_CHAT_MESSAGE.get();
        // The lists become sets for contains lookups. Duplicates collapse, and entries are matched
        // as full registry names including the namespace, e.g. 'create:zinc_ore'.
        extraOreBlocks = EXTRA_ORE_BLOCKS.get().stream().map(Object::toString).collect(Collectors.toSet());
        stoneBlacklist = STONE_BLACKLIST.get().stream().map(Object::toString).collect(Collectors.toSet());
    }
}
