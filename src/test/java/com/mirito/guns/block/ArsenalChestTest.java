/*
 * Places and opens the two-block arsenal chest in a started game. The first test places it with a
 * right click, checks the MAIN and SIDE halves and their facing, and opens it once to a
 * CrateScreen. It then waits for the roll to give exactly one weapon, shows that a second use
 * gives only the empty message, and breaks one half. The second test calls the block's use
 * directly with players whose random is fixed. It checks that the singularity cannon is won only
 * with a roll under 0.002 and that only that win is broadcast.
 */
package com.mirito.guns.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.FixedRandom;
import com.mirito.guns.client.CrateScreen;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.skin.WeaponSkins;

import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class ArsenalChestTest {
    /**
     * These are where the two halves are expected after placing from the spot and facing that
     * game() sets up.
     */
    private static final class_2338 MAIN = new class_2338(-2, 0, 0), SIDE = new class_2338(-2, 0, -1);

    private static long weapons(class_1657 player) {
        // Only stacks that WeaponSkins.weaponId maps to a weapon are counted, so ammo or other
        // items never raise the count.
        return player.method_31548().field_7547.stream().filter(s -> WeaponSkins.weaponId(s) != null).count();
    }

    private static void rightClick(StandInGame game) {
        // The right button is held for one tick, and five more ticks pass before the caller checks
        // anything.
        game.client.field_1690.field_1904.press();
        game.tick();
        game.client.field_1690.field_1904.release();
        game.tick(5);
    }

    private static StandInGame game() {
        StandInGame game = StandInGame.start();
        // A stone floor at y = -1 lies under the player and under both chest halves.
        for (int x = -4; x <= 1; x++)
            for (int z = -2; z <= 1; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
        game.teleport(0.5, 0, 0.5, 90, 40);
        return game;
    }

    @Test
    void placedAsTwoLinkedHalvesOpensOnceWithAWeaponRoulette() {
        StandInGame game = game();
        game.hold(0, new class_1799(ModBlocks.ARSENAL_CHEST));
        rightClick(game);
        class_2680 main = game.world().method_8320(MAIN), side = game.world().method_8320(SIDE);
        assertEquals(ArsenalChestBlock.Part.MAIN, main.method_11654(ArsenalChestBlock.PART));
        assertEquals(ArsenalChestBlock.Part.SIDE, side.method_11654(ArsenalChestBlock.PART));
        assertEquals(class_2350.field_11034, side.method_11654(class_2383.field_11177));

        rightClick(game);
        assertInstanceOf(CrateScreen.class, game.client.field_1755);
        assertTrue(game.world().method_8320(SIDE).method_11654(ArsenalChestBlock.OPEN));
        game.client.field_1755.method_25419();
        // The screen is closed, and the weapon count is read only after 130 ticks.
        game.tick(130);
        assertEquals(1, weapons(game.player()));

        // Opened: no second roll, only the message.
        game.hold(1, class_1799.field_8037);
        rightClick(game);
        assertTrue(game.player().messages.stream().anyMatch(m -> m.overlay()
                && "message.urquizujguns.arsenal_empty".equals(m.text().translationKey())));
        game.tick(130);
        assertEquals(1, weapons(game.player()));

        // Breaking one half takes the other with it.
        game.world().method_8650(SIDE, false);
        assertTrue(game.world().method_8320(MAIN).method_26215());
    }

    @Test
    void mythicOnlyUnderItsChanceAndAnnounced() {
        StandInGame game = game();
        ArsenalChestBlock.placeDouble(game.world(), MAIN, class_2350.field_11034);
        class_3965 hit = new class_3965(class_243.method_24953(MAIN), class_2350.field_11036, MAIN, false);
        // The two rolls sit on each side of 0.002: 0.0021 must not give the cannon and 0.0019
        // must.
        for (float roll : new float[] {0.0021f, 0.0019f}) {
            // OPEN is reset to false each round, so the same chest can roll again.
            game.world().method_8652(MAIN, game.world().method_8320(MAIN).method_11657(ArsenalChestBlock.OPEN, false), 3);
            class_3222 lucky = new class_3222(game.server, game.world(), "Lucky") {
                @Override
                public class_5819 method_6051() { return new FixedRandom(roll, 0); }
            };
            game.world().method_8320(MAIN).method_26174(game.world(), lucky, class_1268.field_5808, hit);
            // Each player starts with an empty inventory, so the first non-empty stack is the
            // prize.
            class_1799 won = lucky.method_31548().field_7547.stream().filter(s -> !s.method_7960()).findFirst().orElseThrow();
            assertEquals(roll < 0.002f, won.method_31574(ModItems.SINGULARITY_CANNON), "roll " + roll);
        }
        // Both rounds together make exactly one broadcast, from the 0.0019 win.
        assertEquals(1, game.server.method_3760().broadcasts.size());
        // Opening the chest leaves the SIDE half in place.
        assertFalse(game.world().method_8320(SIDE).method_26215());
    }
}
