/*
 * Plays the mod through host.Game with typed lines and checks the exact lines printed back: chat,
 * action bar, toasts, sounds, particles, drops, tooltips, speeds and errors. Each test gets a new
 * Game from start. Holding an item again gives a fresh stack at Lv.0, which tests use to start
 * over after a config change.
 */
package com.mimeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Game;

class MimeZaTest {
    /**
     * The toast for stone reaching Lv.1 on an iron pickaxe. Tests look for it to tell whether a
     * line crossed the 200-block mark.
     */
    private static final String STONE_UP = "[TOAST] {WHITE}⛏ Iron Pickaxe | {WHITE}Stone Level Up! Lv.1";

    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game();
    }

    /**
     * Joins the output of each line, since Game.play returns only what its own line printed.
     */
    private List<String> play(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) out.addAll(game.play(line));
        return out;
    }

    // The action bar shown last, after any level-up animation has run out.
    private String actionBar() {
        // 61 ticks outlast the 60 in which a level-up text holds the bar. The last line is the
        // newest bar, or null if none was printed.
        List<String> out = play("tick 61");
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    @Test
    void loadsTheModAndShowsInfo() {
        assertEquals(List.of("[CHAT] {GOLD}=== Iron Pickaxe ===",
                "[CHAT] {DARK_GRAY}⛏ Stone Lv.0 | +0% speed | 200 blocks to next level",
                "[CHAT] {DARK_GRAY}⛏ Ore Lv.0 | +0% speed, +0% drop | 40 blocks to next level",
                "[CHAT] {GRAY}Total blocks mined: Stone 0 | Ore 0"), play("hold minecraft:iron_pickaxe", "/mimeza info"));
    }

    @Test
    void stoneCountsExceptBlacklistedBlocks() {
        play("hold minecraft:iron_pickaxe", "mine minecraft:stone 199");
        assertEquals("[ACTION BAR] {DARK_GRAY}⛏ Stone Lv.0 | 1 left{DARK_GRAY}  ⛏ Ore Lv.0 | 40 left", actionBar());
        // After 199 counted stone, dirt and sand add nothing, while one andesite is the 200th
        // block.
        assertFalse(play("mine minecraft:dirt 5", "mine minecraft:sand").contains(STONE_UP));
        assertTrue(play("mine minecraft:andesite").contains(STONE_UP));
    }

    @Test
    void oresCountAndDropExtraByOreLevel() {
        assertTrue(play("hold minecraft:iron_pickaxe", "mine minecraft:budding_amethyst 40")
                .contains("[TOAST] {WHITE}⛏ Iron Pickaxe | {WHITE}Ore Level Up! Lv.1"));
        // 40 ore gave Lv.1, and 60 more make the 100 that Lv.2 needs (40 plus 40 times 1.5), shown
        // in yellow.
        assertTrue(play("mine minecraft:deepslate_iron_ore 60").contains("[TOAST] {YELLOW}⛏ Iron Pickaxe | {YELLOW}Ore Level Up! Lv.2"));
        play("config dropChancePerLevel 1.0", "hold minecraft:iron_pickaxe");
        // A fresh stack is at ore Lv.0, so no extra drop falls even at chance 1.0.
        assertFalse(play("mine minecraft:gold_ore 3").contains("[DROP] minecraft:gold_ore"));
        play("/mimeza setlevel ore 1");
        // At ore Lv.1 with chance 1.0, each of the 3 gold ores drops once more.
        assertEquals(3, play("mine minecraft:gold_ore 3").stream().filter("[DROP] minecraft:gold_ore"::equals).count());
    }

    @Test
    void silkTouchOresNeitherCountNorDrop() {
        play("config dropChancePerLevel 1.0", "hold minecraft:diamond_pickaxe silk_touch", "/mimeza setlevel ore 1");
        List<String> out = play("mine minecraft:gold_ore 60", "mine minecraft:stone 2", "/mimeza info");
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[DROP]") || line.startsWith("[TOAST]")));
        // setlevel ore 1 wrote the ore count as 40, so a total of 40 means the 60 silk-touch ores
        // added nothing, while the 2 stone still count.
        assertTrue(out.contains("[CHAT] {GRAY}Total blocks mined: Stone 2 | Ore 40"));
    }

    @Test
    void levelUpShowsToastSoundAndAnimation() {
        List<String> out = play("hold minecraft:iron_pickaxe", "mine minecraft:stone 200");
        assertEquals(List.of(STONE_UP, "[SOUND] minecraft:entity.player.levelup"), out.subList(1, out.size()));
        // The level-up text is the only bar printed over 60 ticks. The next tick brings back the
        // levels, 300 blocks (200 times 1.5) short of Lv.2.
        assertEquals(List.of("[ACTION BAR] {WHITE}✦ Stone Level Up! Lv.1 ✦"), play("tick 60"));
        assertEquals(List.of("[ACTION BAR] {WHITE}⛏ Stone Lv.1 | 300 left{DARK_GRAY}  ⛏ Ore Lv.0 | 40 left"), play("tick"));
    }

    @Test
    void levelUpNoticesFollowTheirSettings() {
        play("config showChatMessage true", "config showToast false", "config levelUpSound false", "hold minecraft:iron_pickaxe");
        // With toast and sound off and chat on, only the speed line and a chat line remain.
        assertEquals(List.of("[SPEED] minecraft:stone: 6.0 -> 6.0", "[CHAT] {WHITE}Stone Level Up! Lv.1"), play("mine minecraft:stone 200"));
    }

    @Test
    void maxLevelShowsGoldAndFireworks() {
        // With maxLevel 2, 200 blocks give Lv.1 and 300 more reach the maximum, which turns the
        // toast gold and adds firework sounds and 30 particles.
        play("config maxLevel 2", "hold minecraft:iron_pickaxe", "mine minecraft:stone 200");
        List<String> out = play("mine minecraft:stone 300");
        assertEquals(List.of("[TOAST] {GOLD}⛏ Iron Pickaxe | {GOLD}Stone reached MAX Level!", "[SOUND] minecraft:entity.player.levelup",
                "[SOUND] minecraft:entity.firework_rocket.launch", "[SOUND] minecraft:entity.firework_rocket.twinkle"), out.subList(1, 5));
        assertEquals(30, out.stream().filter("[PARTICLE] minecraft:firework"::equals).count());
        assertEquals(List.of("[ACTION BAR] {GOLD}✦ Stone MAX Level! ✦"), play("tick"));
    }

    @Test
    void miningSpeedGrowsWithTheBlocksLevel() {
        play("hold minecraft:iron_pickaxe", "/mimeza setlevel stone 1");
        // Stone Lv.1 adds 5%, so 6.0 times 1.05 gives 6.3. Iron ore follows the ore level, still
        // 0, and a stick is left alone.
        assertEquals(List.of("[SPEED] minecraft:stone: 6.0 -> 6.3"), play("mine minecraft:stone"));
        assertEquals(List.of("[SPEED] minecraft:iron_ore: 6.0 -> 6.0"), play("mine minecraft:iron_ore"));
        assertEquals(List.of("[SPEED] minecraft:stone: 1.0 -> 1.0"), play("hold minecraft:stick", "mine minecraft:stone"));
    }

    @Test
    void actionBarWarnsOfWearAndFollowsItsSettings() {
        // An iron pickaxe lasts 250, so damage 240 (10 left) warns and 239 (11 left) does not.
        play("hold minecraft:iron_pickaxe damage 240");
        assertEquals("[ACTION BAR] {RED}⚠ Pickaxe almost broken!", actionBar());
        play("hold minecraft:iron_pickaxe damage 239");
        assertEquals("[ACTION BAR] {DARK_GRAY}⛏ Stone Lv.0 | 200 left{DARK_GRAY}  ⛏ Ore Lv.0 | 40 left", actionBar());
        // At threshold 0, even 1 use left gives no warning. Lv.10, the default maximum, reads MAX
        // in gold.
        play("config durabilityWarningThreshold 0", "hold minecraft:iron_pickaxe damage 249", "/mimeza setlevel stone 10");
        assertEquals("[ACTION BAR] {GOLD}⛏ Stone Lv.10 | MAX{DARK_GRAY}  ⛏ Ore Lv.0 | 40 left", actionBar());
        play("config showActionBar false", "hold minecraft:iron_pickaxe");
        assertEquals(null, actionBar());
        play("config showActionBar true", "hold minecraft:stick");
        assertEquals(null, actionBar());
    }

    @Test
    void tooltipShowsLevelsOnceAnyIsReached() {
        // With both kinds at Lv.0 only the name shows. Once levels are set, a blank line and a row
        // per kind follow.
        assertEquals(List.of("[TOOLTIP] Iron Pickaxe"), play("hold minecraft:iron_pickaxe", "tooltip"));
        play("/mimeza setlevel stone 1", "/mimeza setlevel ore 2");
        assertEquals(List.of("[TOOLTIP] Iron Pickaxe", "[TOOLTIP] ", "[TOOLTIP] {WHITE}⛏ Stone Lv.1 (+5% speed)",
                "[TOOLTIP] {YELLOW}⛏ Ore Lv.2 (+10% speed, +2% drop)"), play("tooltip"));
    }

    @Test
    void infoCountsMinedBlocksAndNeedsAPlayerWithAPickaxe() {
        List<String> out = play("hold minecraft:iron_pickaxe", "mine minecraft:stone 250", "/mimeza info");
        // 250 stone is Lv.1, which is 250 short of the 500 (200 plus 300) that Lv.2 needs.
        assertTrue(out.contains("[CHAT] {WHITE}⛏ Stone Lv.1 | +5% speed | 250 blocks to next level"));
        assertTrue(out.contains("[CHAT] {GRAY}Total blocks mined: Stone 250 | Ore 0"));
        assertEquals(List.of("[CONSOLE] {RED}You must be a player to use this command!"), play("console mimeza info"));
        assertEquals(List.of("[CHAT] {RED}You must be holding a pickaxe!"), play("hold minecraft:stick", "/mimeza info"));
    }

    @Test
    void setLevelWritesTheCurvesCount() {
        List<String> out = play("hold minecraft:iron_pickaxe", "/mimeza setlevel stone 3", "/mimeza setlevel ore 10", "/mimeza info");
        assertEquals(List.of("[CHAT] {GREEN}Stone level set to 3!", "[CHAT] {GOLD}Ore level set to 10!"), out.subList(0, 2));
        // setlevel writes the blocks a level takes: stone Lv.3 is 200 + 300 + 450 = 950, with 675
        // (450 times 1.5) to go. Ore Lv.10 is the maximum.
        assertEquals(List.of("[CHAT] {GREEN}⛏ Stone Lv.3 | +15% speed | 675 blocks to next level",
                "[CHAT] {GOLD}⛏ Ore Lv.10 | +50% speed, +10% drop | MAX",
                "[CHAT] {GRAY}Total blocks mined: Stone 950 | Ore 4517"), out.subList(3, 6));
        assertEquals(List.of("[SUGGESTION] stone", "[SUGGESTION] ore"), play("suggest /mimeza setlevel"));
    }

    @Test
    void setLevelRefusesBadInput() {
        // The mod refuses the level above maxLevel and the unknown category. The integer argument
        // refuses 101 and x, and a missing word leaves the command incomplete.
        assertEquals(List.of("[CHAT] {RED}Level cannot exceed max level (10)!", "[CHAT] {RED}Invalid category! Use 'stone' or 'ore'.",
                "[ERROR] Integer must not be more than 100, found 101", "[ERROR] Invalid integer 'x'",
                "[ERROR] Unknown or incomplete command", "[ERROR] Unknown or incomplete command"),
                play("hold minecraft:iron_pickaxe", "/mimeza setlevel ore 11", "/mimeza setlevel gold 2", "/mimeza setlevel stone 101",
                        "/mimeza setlevel stone x", "/mimeza setlevel stone", "/mimeza"));
        assertEquals(List.of("[CONSOLE] {RED}You must be a player to use this command!", "[CHAT] {RED}You must be holding a pickaxe!"),
                play("console mimeza setlevel stone 1", "hold minecraft:stick", "/mimeza setlevel stone 1"));
        // Without op the setlevel branch is hidden, so it reads as unknown and only info is
        // suggested, though info still works.
        assertEquals(List.of("[ERROR] Unknown or incomplete command", "[SUGGESTION] info", "[CHAT] {GOLD}=== Iron Pickaxe ===",
                "[CHAT] {DARK_GRAY}⛏ Stone Lv.0 | +0% speed | 200 blocks to next level"),
                play("hold minecraft:iron_pickaxe", "deop", "/mimeza setlevel stone 3", "suggest /mimeza", "/mimeza info").subList(0, 4));
    }

    @Test
    void configReloadsActAtOnce() {
        // A reload acts at once: maxLevel 3 refuses Lv.4 and makes Lv.3 MAX.
        play("config maxLevel 3", "hold minecraft:iron_pickaxe");
        assertEquals(List.of("[CHAT] {RED}Level cannot exceed max level (3)!"), play("/mimeza setlevel stone 4"));
        assertTrue(play("/mimeza setlevel stone 3", "/mimeza info").contains("[CHAT] {GREEN}⛏ Stone Lv.3 | +15% speed | MAX"));
        // Base 10 with curve 1.0 makes each level cost 10, so 20 blocks on a fresh pickaxe reach
        // Lv.2.
        play("config maxLevel 10", "config baseStoneBlocksRequired 10", "config levelCurve 1.0", "hold minecraft:iron_pickaxe");
        assertTrue(play("mine minecraft:stone 20").contains("[TOAST] {YELLOW}⛏ Iron Pickaxe | {YELLOW}Stone Level Up! Lv.2"));
        // Listed ancient debris counts as ore. Of the 10 netherrack and 10 dirt, only 10 blocks
        // count as stone.
        play("config extraOreBlocks minecraft:ancient_debris", "config stoneBlacklist minecraft:netherrack", "hold minecraft:iron_pickaxe");
        assertTrue(play("mine minecraft:ancient_debris 40", "mine minecraft:netherrack 10", "mine minecraft:dirt 10", "/mimeza info")
                .contains("[CHAT] {GRAY}Total blocks mined: Stone 10 | Ore 40"));
    }

    @Test
    void configCorrectsValuesOutOfBounds() {
        // Out-of-range values fall back to their defaults, so Lv.10 stays allowed and is the
        // maximum.
        assertEquals(List.of("[CONFIG] Incorrect key maxLevel was corrected from 0 to its default, 10.",
                "[CONFIG] Incorrect key levelCurve was corrected from 0.5 to its default, 1.5."),
                play("config maxLevel 0", "config levelCurve 0.5"));
        assertEquals(List.of("[CHAT] {GOLD}Stone level set to 10!"), play("hold minecraft:iron_pickaxe", "/mimeza setlevel stone 10"));
    }
}
