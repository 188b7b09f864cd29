/*
 * Fires the bazooka and follows the rocket entity it spawns: a direct hit on a body, block
 * breaking gated by the romperbloques command, and the explosion of a rocket that hits nothing.
 * The world's explosions list grows across shots in one game, so each later check expects one more
 * entry.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.config.GunConfig;
import com.mirito.guns.entity.RocketEntity;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class BazookaTest {
    private static RocketEntity rocket(StandInGame game) {
        // Returns the first RocketEntity among the world's entities, or null when there is none.
        for (var e : game.world().allEntities()) if (e instanceof RocketEntity r) return r;
        return null;
    }

    @Test
    void rocketHitsABodyAndExplodes() {
        StandInGame game = Range.start();
        Range.Target zombie = Range.target(game, 0.5, 0, 8.5).set(100, 0, 0.6F, 1.95F);
        game.teleport(0.5, 0, 0.5, 0, 3);
        Range.draw(game, 0, GunData.createLoaded(ModItems.BAZOOKA));
        Range.click(game);
        // One click empties the freshly loaded bazooka, so it holds a single round.
        assertEquals(0, GunData.getAmmo(game.player().method_6047()));
        RocketEntity rocket = rocket(game);
        assertTrue(rocket != null);

        // Within 8 ticks the rocket covers the 8 blocks to the target and method_31481 reports
        // true.
        game.tick(8);
        assertTrue(rocket.method_31481());
        // The direct hit of 4 as bullet damage from the rocket, then the blast.
        assertEquals(4F, zombie.amounts.get(0));
        // The first recorded hit's source has the rocket itself from method_5526.
        assertTrue(zombie.sources.get(0).method_5526() == rocket);
        assertEquals(1, game.world().explosions.size());
        assertTrue(zombie.method_6032() < 100 - 4);
    }

    @Test
    void blocksBreakOnlyWithTheGameRuleAndRocketsExplodeWhenOld() {
        StandInGame game = Range.start();
        class_2338 wall = new class_2338(0, 1, 11);
        // A field_10566 block at y 1, z 11 stands in the line of a pitch-0 shot, and the first
        // blast leaves it in place while the rule is off.
        game.world().method_8652(wall, class_2246.field_10566.method_9564(), 3);
        game.teleport(0.5, 0, 0.5, 0, 0);
        Range.draw(game, 0, GunData.createLoaded(ModItems.BAZOOKA));
        Range.click(game);
        game.tick(8);
        assertEquals(1, game.world().explosions.size());
        assertFalse(game.world().method_8320(wall).method_26215());

        game.command("mirito romperbloques si");
        GunData.setAmmo(game.player().method_6047(), 1);
        game.tick(GunConfig.ROCKET_MAX_AGE_TICKS / 5);
        // Aimed again after the camera's recoil.
        game.teleport(0.5, 0, 0.5, 0, 0);
        Range.click(game);
        game.tick(8);
        assertEquals(2, game.world().explosions.size());
        // Once the rule is on, the second blast leaves method_26215 true for the wall's state.
        assertTrue(game.world().method_8320(wall).method_26215());

        // Into the open air: the rocket explodes once older than 100 ticks.
        game.teleport(0.5, 0, 0.5, 180, -30);
        GunData.setAmmo(game.player().method_6047(), 1);
        game.tick(GunConfig.ROCKET_MAX_AGE_TICKS / 5);
        Range.click(game);
        RocketEntity rocket = rocket(game);
        // Yaw 180 with pitch -30 sends the rocket up and away from the wall. After 50 ticks its
        // velocity length still equals ROCKET_SPEED, so it keeps its speed in flight.
        game.tick(50);
        assertEquals(GunConfig.ROCKET_SPEED, rocket.method_18798().method_1033(), 1e-4);
        // 50 + (ROCKET_MAX_AGE_TICKS - 51) ticks keep it one tick short of its limit. The next
        // tick removes it and raises the explosion count to 3.
        game.tick(GunConfig.ROCKET_MAX_AGE_TICKS - 51);
        assertFalse(rocket.method_31481());
        game.tick();
        assertTrue(rocket.method_31481());
        assertEquals(3, game.world().explosions.size());
    }
}
