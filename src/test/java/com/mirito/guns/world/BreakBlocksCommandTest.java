/*
 * Runs the break-blocks command on a fresh StandInGame and checks three things after each call:
 * the return value, the translation key of the player's newest message, and the world rule. All
 * steps share one game, so their order matters. A bare query returns 0 while the rule is off and 1
 * once it is on.
 */
package com.mirito.guns.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.StandInGame;
import net.minecraft.class_1657;

import org.junit.jupiter.api.Test;

class BreakBlocksCommandTest {
    /**
     * Reads the newest message only; if no message has arrived yet, the index is -1 and the get
     * throws.
     */
    static String lastFeedback(StandInGame game) {
        List<class_1657.Message> messages = game.player().messages;
        return messages.get(messages.size() - 1).text().translationKey();
    }

    @Test
    void commandShowsAndSetsTheRule() {
        StandInGame game = StandInGame.start();
        assertEquals(0, game.command("mirito romperbloques"));
        assertEquals("command.urquizujguns.break_blocks.off", lastFeedback(game));

        assertEquals(1, game.command("mirito romperbloques si"));
        assertEquals("command.urquizujguns.break_blocks.set_on", lastFeedback(game));
        assertTrue(ModGameRules.breakBlocks(game.world()));
        assertEquals(1, game.command("mirito romperbloques"));
        assertEquals("command.urquizujguns.break_blocks.on", lastFeedback(game));

        assertEquals(1, game.command("mirito romperbloques no"));
        assertEquals("command.urquizujguns.break_blocks.set_off", lastFeedback(game));
        assertFalse(ModGameRules.breakBlocks(game.world()));
        assertEquals(0, game.command("mirito romperbloques quizas"));
    }
}
