/*
 * Holds the LMG's trigger and tracks its heat as it rises per shot, cools after a pause, and locks
 * the gun out at full. heat() asks GunMechanics for the heat at the current world time, while
 * getStoredHeat reads the value kept on the stack.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class OverheatTest {
    private static class_1799 lmg(StandInGame game) {
        return game.player().method_6047();
    }

    private static float heat(StandInGame game) {
        return GunMechanics.heat(lmg(game), game.world().method_8510());
    }

    @Test
    void heatRisesPerShotCoolsAndLocksTheLmgOutAtFull() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, 0);
        Range.draw(game, 0, GunData.createLoaded(ModItems.LMG));

        // Ten shots at the 3-tick interval, then the heat cools from 8 ticks after the last.
        Range.hold(game, 29);
        assertEquals(90, GunData.getAmmo(lmg(game)));
        assertEquals(0.22F, heat(game), 1e-4);
        // Ten ticks later the heat has dropped but is not yet 0, and after ten more it is 0.
        game.tick(10);
        float cooled = heat(game);
        assertTrue(cooled < 0.22F && cooled > 0, "" + cooled);
        game.tick(10);
        assertEquals(0F, heat(game));

        // Held fire: the 46th shot fills the bar and starts the 50-tick lockout.
        game.client.field_1690.field_1886.press();
        // Over 140 held ticks, 46 shots take 90 down to 44, and the last one sets stored heat to 1
        // and plays class_3417.field_15102. Forty more held ticks fire nothing, and after 15 more,
        // firing has resumed.
        game.tick(140);
        assertEquals(44, GunData.getAmmo(lmg(game)));
        assertEquals(1F, GunData.getStoredHeat(lmg(game)));
        assertTrue(game.world().sounds.stream().anyMatch(s -> s.sound() == class_3417.field_15102));
        game.tick(40);
        assertEquals(44, GunData.getAmmo(lmg(game)));
        game.tick(15);
        game.client.field_1690.field_1886.release();
        assertTrue(GunData.getAmmo(lmg(game)) < 44);
    }
}
