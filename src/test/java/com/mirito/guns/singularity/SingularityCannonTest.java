package com.mirito.guns.singularity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.GunMod;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5272;

import org.junit.jupiter.api.Test;

/**
 * Each test starts a fresh StandInGame, so no cooldown, charge or entity carries over from one
 * test to the next.
 */
class SingularityCannonTest {
    /** A game on a stone floor (top at y = 0) from x -25..25, z -45..25. */
    static StandInGame floor() {
        StandInGame game = StandInGame.start();
        // Only the y = -1 layer is placed, so the top of the floor sits at y = 0. That is why an
        // aimed point on the ground has y 0.
        for (int x = -25; x <= 25; x++)
            for (int z = -45; z <= 25; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
        return game;
    }

    static List<SingularityEntity> singularities(class_1937 world) {
        List<SingularityEntity> out = new ArrayList<>();
        // Scans every entity in the world and keeps only the singularities, in the order the world
        // lists them.
        for (class_1297 e : world.allEntities()) if (e instanceof SingularityEntity s) out.add(s);
        return out;
    }

    /** Holds left click with the cannon until it fires, then lets go; returns the singularity. */
    static SingularityEntity fire(StandInGame game, double x, double z, float pitch) {
        // Teleports before taking up the cannon so the shot is aimed from the given spot at yaw 0,
        // which faces along +z.
        game.teleport(x, 0, z, 0, pitch);
        game.hold(0, new class_1799(ModItems.SINGULARITY_CANNON));
        game.client.field_1690.field_1886.press();
        // Holds for one tick beyond cargaTicks. A release before the full charge fires nothing, as
        // the second test shows.
        game.tick(SingularityConfig.get().cargaTicks + 1);
        game.client.field_1690.field_1886.release();
        game.tick();
        // Takes the first singularity found, so callers expect no other singularity to be in the
        // world at this point.
        return singularities(game.world()).get(0);
    }

    private static float charge(StandInGame game) {
        class_1799 held = game.client.field_1724.method_6047();
        // Evaluates the held item's registered "charge" property against the client's world and
        // player. The tests read 0 as uncharged and 0.5 as halfway.
        return class_5272.method_27878(held.method_7909(), GunMod.id("charge")).call(held, game.client.field_1687, game.client.field_1724, 0);
    }

    @Test
    void holdingLeftClickChargesThenFiresASingularityAtTheAimedPoint() throws InterruptedException {
        StandInGame game = floor();
        game.teleport(0.5, 0, 0.5, 0, 45);
        game.hold(0, new class_1799(ModItems.SINGULARITY_CANNON));
        // Scoped in with the right button: the HUD shows the distance to the aimed point (about 2.2 m).
        game.client.field_1690.field_1904.press();
        game.tick();
        // Draws seven frames in all, spread over about 360 ms of real time, before the last
        // frame's text is inspected.
        for (int i = 0; i < 6; i++) {
            game.client.method_1523(false);
            Thread.sleep(60);
        }
        game.client.method_1523(false);
        // With a pitch of 45 degrees from standing height, the aimed floor point is about 2.2 m
        // away, and the HUD shows it as "2 m".
        assertTrue(game.client.lastDrawContext.texts.stream().anyMatch(t -> t.text().equals("2 m")));
        game.client.field_1690.field_1904.release();
        game.tick();

        int chargeTicks = SingularityConfig.get().cargaTicks;
        game.client.field_1690.field_1886.press();
        // Half of cargaTicks should leave the charge near 0.5. The tolerance of 0.05 absorbs the
        // rounding when cargaTicks is odd.
        game.tick(chargeTicks / 2);
        assertEquals(0.5F, charge(game), 0.05F);
        assertTrue(game.world().sounds.stream().anyMatch(s -> s.sound() == ModSounds.SINGULARITY_CHARGE));
        game.client.method_1523(false);
        // The charge bar: half of its 60 px.
        assertTrue(game.client.lastDrawContext.fills.stream().anyMatch(f -> f[4] == 0xFFA24BFF && f[2] - f[0] == Math.round(60 * charge(game))));
        assertTrue(singularities(game.world()).isEmpty());

        // This adds the other half of the ticks, for a total of exactly cargaTicks after the
        // press, and that is enough for the shot.
        game.tick(chargeTicks - chargeTicks / 2);
        List<SingularityEntity> spawned = singularities(game.world());
        assertEquals(1, spawned.size());
        class_243 target = SingularityCannonItem.findTarget(game.player(), SingularityConfig.get().alcanceMaximo);
        // The entity hovers drop() above the aimed point. Subtracting drop() vertically from its
        // position must land exactly on findTarget's result.
        assertEquals(0, target.method_1022(spawned.get(0).method_19538().method_1023(0, spawned.get(0).drop(), 0)), 1e-6);
        assertEquals(0.0, target.field_1351, 1e-6);
        assertEquals(SingularityConfig.get().alturaEsfera, spawned.get(0).drop(), 1e-6);
        assertTrue(game.player().method_7357().method_7904(ModItems.SINGULARITY_CANNON));
        // The cooldown has to be set on both the server player and the client player, because the
        // client HUD reads its own copy.
        assertTrue(game.client.field_1724.method_7357().method_7904(ModItems.SINGULARITY_CANNON));
        game.client.method_1523(false);
        // Whole seconds come from integer division. With the default enfriamientoTicks of 400, the
        // text reads "Recharging: 20s".
        assertTrue(game.client.lastDrawContext.allText().contains("Recharging: " + SingularityConfig.get().enfriamientoTicks / 20 + "s"));
        game.client.field_1690.field_1886.release();
    }

    @Test
    void aShotNeedsAFullChargeAFreshPressAndNoCooldown() {
        StandInGame game = floor();
        game.teleport(0.5, 0, -39.5, 0, 0);
        game.hold(0, new class_1799(ModItems.SINGULARITY_CANNON));
        var attack = game.client.field_1690.field_1886;
        int chargeTicks = SingularityConfig.get().cargaTicks;
        Set<Integer> shots = new HashSet<>();
        // The set holds entity ids, so a singularity still alive across several counts is counted
        // once and only new shots add to the total.
        Runnable count = () -> singularities(game.world()).forEach(s -> shots.add(s.method_5628()));

        // Let go before the full charge: nothing fires and the charge drops.
        attack.press();
        // The button is released two ticks short of a full charge.
        game.tick(chargeTicks - 2);
        attack.release();
        game.tick();
        count.run();
        assertEquals(0, shots.size());
        assertEquals(0.0F, charge(game));

        // Creative: no cooldown, but holding on after a shot fires nothing until a fresh press.
        game.player().method_7336(class_1934.field_9220);
        attack.press();
        // Holding for more than two full charges still adds only one shot, because a new shot
        // needs the button released and pressed again.
        game.tick(chargeTicks * 2 + 2);
        count.run();
        assertEquals(1, shots.size());
        assertFalse(game.player().method_7357().method_7904(ModItems.SINGULARITY_CANNON));
        attack.release();
        game.tick();
        attack.press();
        game.tick(chargeTicks + 1);
        count.run();
        assertEquals(2, shots.size());
        attack.release();
        game.tick();

        // Survival: the shot starts the cooldown, which holds the charge at 0.
        game.player().method_7336(class_1934.field_9215);
        attack.press();
        game.tick(chargeTicks + 1);
        attack.release();
        game.tick();
        count.run();
        assertEquals(3, shots.size());
        attack.press();
        // In survival the cooldown from the third shot keeps the charge at 0, however long the
        // button is held.
        game.tick(chargeTicks * 2);
        count.run();
        assertEquals(3, shots.size());
        assertEquals(0.0F, charge(game));
    }
}
