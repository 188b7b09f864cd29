/*
 * Fires guns on a range and checks how shots land. It covers bullet damage and sounds, headshots
 * and the hit marker, dry fire, fire requests during reloads, the per-tick rate limit, blocking by
 * blocks, piercing with falloff and bullet travel. Range.target places bodies whose amounts and
 * sources record each hit, and Range.send issues a fire request with a yaw, pitch and held flag.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.ClientNetworking;
import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.StandInGame;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class FireTest {
    @Test
    void leftClickFiresABulletThatHitsTheTarget() {
        StandInGame game = Range.start();
        // A default target starts at 20 health.
        Range.Target zombie = Range.target(game, 0.5, 0, 4.5);
        // Aimed at the body (y 0.9 at the zombie's face).
        game.teleport(0.5, 0, 0.5, 0, 11);
        Range.draw(game, 0, GunData.createLoaded(ModItems.COMBAT_PISTOL));

        Range.click(game);
        game.tick();
        assertEquals(11, GunData.getAmmo(game.player().method_6047()));
        assertTrue(zombie.sources.get(0).method_49708(ModDamageTypes.BULLET));
        // A body hit deals the pistol's 7, leaving 13 of 20.
        assertEquals(20 - 7, zombie.method_6032(), 1e-4);
        var played = game.client.method_1483().played;
        // A body hit ends with class_3417.field_15224 as the client's last played sound, while the
        // head hit below ends with ModSounds.HEADSHOT.
        assertEquals(class_3417.field_15224, ((class_1109) played.get(played.size() - 1)).sound());

        // A headshot, once the knockback has settled: 7 x 1.5.
        game.teleport(0.5, 0, 0.5, 0, 0);
        game.tick(20);
        Range.click(game);
        game.tick();
        assertEquals(10, GunData.getAmmo(game.player().method_6047()));
        // 7 x 1.5 = 10.5 comes off the remaining 13, leaving 2.5.
        assertEquals(13 - 10.5, zombie.method_6032(), 1e-4);
        assertEquals(ModSounds.HEADSHOT, ((class_1109) played.get(played.size() - 1)).sound());
        // The hit marker, in the headshot colour.
        game.client.method_1523(false);
        assertTrue(game.client.lastDrawContext.fills.stream().anyMatch(f -> f[4] == 0xFFFFC21A));
    }

    @Test
    void dryClickOnEmptyAndNoShotWhileReloading() {
        StandInGame game = Range.start();
        Range.Target zombie = Range.target(game, 0.5, 0, 4.5);
        game.teleport(0.5, 0, 0.5, 0, 11);
        class_1799 empty = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(empty, 0);
        Range.draw(game, 0, empty);
        Range.click(game);
        // The empty click plays GUN_EMPTY in both the server world's and the client world's sound
        // lists, and deals no damage.
        assertTrue(game.world().sounds.stream().anyMatch(s -> s.sound() == ModSounds.GUN_EMPTY));
        assertTrue(game.client.field_1687.sounds.stream().anyMatch(s -> s.sound() == ModSounds.GUN_EMPTY));
        assertTrue(zombie.amounts.isEmpty());

        // A magazine reload swallows the request; a shell-by-shell one is cut short by it.
        class_1799 pistol = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        long now = game.world().method_8510();
        // The reload is set to end 1000 ticks from now, so it is still running when the request
        // arrives.
        GunData.startReload(pistol, now, now + 1000);
        Range.draw(game, 1, pistol);
        Range.send(game, 0, 11, true);
        // The pistol's 12 rounds are untouched because its magazine reload ignores the request.
        assertEquals(12, GunData.getAmmo(game.player().method_6047()));
        class_1799 pump = GunData.createLoaded(ModItems.PUMP_SHOTGUN);
        GunData.setAmmo(pump, 2);
        GunData.startReload(pump, now, now + 1000);
        Range.draw(game, 2, pump);
        Range.send(game, 0, 11, true);
        // The pump shotgun, reloading with two shells in, fires one (2 to 1), and its reload flag
        // is cleared.
        assertEquals(1, GunData.getAmmo(game.player().method_6047()));
        assertFalse(GunData.isReloading(game.player().method_6047()));
    }

    @Test
    void theServerTakesAShotOneTickEarlyButNeverTwiceInATick() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, -30);
        // The pistol's 4-tick interval is taken every 3 ticks: 7 requests in a row, 3 shots.
        Range.draw(game, 0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        // Seven requests take three shots, so the magazine goes from 12 to 9.
        for (int i = 0; i < 7; i++) Range.send(game, 0, -30, true);
        assertEquals(9, GunData.getAmmo(game.player().method_6047()));
        // The SMG's 2 ticks become 1, and never 0: two requests in one tick fire once.
        Range.draw(game, 1, GunData.createLoaded(ModItems.SMG));
        // sendFire adds a second request in the same tick as Range.send's own, and 30 drops only
        // to 29. The next send fires again after one tick, leaving 28.
        ClientNetworking.sendFire(0, -30, true);
        Range.send(game, 0, -30, true);
        assertEquals(29, GunData.getAmmo(game.player().method_6047()));
        Range.send(game, 0, -30, true);
        assertEquals(28, GunData.getAmmo(game.player().method_6047()));
    }

    @Test
    void bulletsStopAtBlocksAndPierceWithFalloff() {
        StandInGame game = Range.start();
        // Behind a stone block: no hit.
        Range.Target hidden = Range.target(game, -2.5, 0, 4.5);
        game.world().method_8652(new class_2338(-3, 1, 2), class_2246.field_10340.method_9564(), 3);
        game.teleport(-2.5, 0, 0.5, 0, 11);
        Range.draw(game, 0, GunData.createLoaded(ModItems.REVOLVER));
        Range.send(game, 0, 11, true);
        assertTrue(hidden.amounts.isEmpty());

        // The revolver goes through two bodies, the second at 0.65 of the damage; not a third.
        Range.Target first = Range.target(game, 2.5, 0, 3.5);
        Range.Target second = Range.target(game, 2.5, 0, 6.5);
        Range.Target third = Range.target(game, 2.5, 0, 9.5);
        // Three bodies stand in one lane at z 3.5, 6.5 and 9.5. The first takes the revolver's
        // full 11, and the second 11 x 0.65 = 7.15.
        game.teleport(2.5, 0, 0.5, 0, 8);
        game.tick(8);
        Range.send(game, 0, 8, true);
        assertEquals(java.util.List.of(11F), first.amounts);
        assertEquals(11 * 0.65F, second.amounts.get(0), 1e-4);
        assertTrue(third.amounts.isEmpty());

        // The bullet goes 17 blocks when fired and at the end of each server tick: 40 blocks
        // out it lands on the next tick.
        Range.Target far = Range.target(game, -0.5, 0, 40.5);
        // Pitch 0.9 lowers the line about 0.63 over 40 blocks, from the eye at 1.62 to body
        // height. By the end of the sending tick the bullet has gone 17 + 17 = 34 blocks, short of
        // 40, and the next tick's 17 take it to 51.
        game.teleport(-0.5, 0, 0.5, 0, 0.9F);
        game.tick(8);
        Range.send(game, 0, 0.9F, true);
        assertTrue(far.amounts.isEmpty());
        game.tick();
        assertEquals(1, far.amounts.size());
    }

    @Test
    void theHeadBandScalesWithTheTargetsHeight() {
        StandInGame game = Range.start();
        Range.draw(game, 0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        // A 0.9-tall target: its eye at 0.765, the head band from 0.16 below it.
        Range.Target low = Range.target(game, -1.5, 0, 3.5).set(20, 0, 0.6F, 0.9F);
        Range.Target high = Range.target(game, 1.5, 0, 3.5).set(20, 0, 0.6F, 0.9F);
        // Angles from the eye at 1.62 down to 0.55 and 0.65 on the target's front face, 3 - 0.3 =
        // 2.7 ahead: about 21.6 and 19.8 degrees. The band starts at 0.765 - 0.16 = 0.605, so 0.55
        // hits the body for 7 and 0.65 the head for 10.5.
        float below = (float) Math.toDegrees(Math.atan((1.62 - 0.55) / 2.7));
        float above = (float) Math.toDegrees(Math.atan((1.62 - 0.65) / 2.7));
        game.teleport(-1.5, 0, 0.5, 0, below);
        Range.send(game, 0, below, true);
        game.teleport(1.5, 0, 0.5, 0, above);
        // Four ticks pass between the two pistol shots.
        game.tick(4);
        Range.send(game, 0, above, true);
        assertEquals(java.util.List.of(7F), low.amounts);
        assertEquals(java.util.List.of(10.5F), high.amounts);
    }
}
