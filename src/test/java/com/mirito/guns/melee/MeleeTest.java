package com.mirito.guns.melee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.KatanaClient;
import com.mirito.guns.combat.MeleeCombat;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.network.ModPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.StandInGame;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2540;
import net.minecraft.class_3417;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class MeleeTest {
    /** A game on a stone floor, the player at (0.5, 0, 0.5) looking along +z. */
    static StandInGame game() {
        StandInGame game = StandInGame.start();
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 8; z++) game.world().method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
        game.teleport(0.5, 0, 0.5, 0, 0);
        game.tick(6); // empty handed: a strike left pending by another game is dropped
        return game;
    }

    /** A zombie with 100 health that takes no knockback. */
    static class_1642 zombie(StandInGame game, double x, double z) {
        class_1642 e = new class_1642(class_1299.field_6051, game.world());
        e.method_5996(class_5134.field_23716).method_6192(100);
        e.method_6033(100);
        e.method_5996(class_5134.field_23718).method_6192(1);
        e.method_5808(x, 0, z, 0, 0);
        game.world().method_8649(e);
        return e;
    }

    static void press(StandInGame game) {
        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
    }

    /** A left click, then the ticks until the strike has landed on the server. */
    static void click(StandInGame game) {
        press(game);
        game.tick(6);
    }

    static float lost(class_1642 e) {
        return 100 - e.method_6032();
    }

    @Test
    void comboHitsTheFanOnEachStep() throws InterruptedException {
        StandInGame game = game();
        class_1642 ahead = zombie(game, 0.5, 2.5), side = zombie(game, 2.5, 2.5), behind = zombie(game, 0.5, -1.5), walled = zombie(game, -1.5, 2.5);
        game.world().method_8652(new class_2338(-1, 0, 1), class_2246.field_10340.method_9564(), 3);
        game.world().method_8652(new class_2338(-1, 1, 1), class_2246.field_10340.method_9564(), 3);
        game.hold(0, new class_1799(ModItems.KATANA));
        game.tick(20);
        float a = 0, s = 0;
        for (int i = 0; i < 3; i++) {
            click(game);
            int step = KatanaClient.slashStepOf(0);
            float dmg = 7 * MeleeCombat.KATANA.damage()[step];
            assertEquals(a += dmg, lost(ahead), 1e-3);
            // 45 degrees off: inside the 130 and 170 degree arcs, outside the 60 degree one.
            assertEquals(s += step == 2 ? 0 : dmg, lost(side), 1e-3);
            game.tick(8);
        }
        assertEquals(0, lost(behind));
        assertEquals(0, lost(walled));
        // The step's boost is gone after the swing.
        assertEquals(7, game.player().method_26825(class_5134.field_23721), 1e-6);
        // The umbral blade (12) swings the same way; a stale combo restarts at step 0 (120 degrees).
        game.hold(1, new class_1799(ModItems.UMBRAL_BLADE));
        game.tick(20);
        Thread.sleep(1300);
        click(game);
        assertEquals(a + 12, lost(ahead), 1e-3);
        assertEquals(s + 12, lost(side), 1e-3);
    }

    static void send(StandInGame game, int step, int target) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeByte(step);
        buf.method_10804(target);
        ClientPlayNetworking.send(ModPackets.MELEE_HIT, buf);
        game.tick();
    }

    @Test
    void attackCooldownGatesClicksAndHits() {
        StandInGame game = game();
        class_1642 target = zombie(game, 0.5, 2.5);
        game.hold(0, new class_1799(ModItems.KATANA));
        game.tick(20);
        // The client: a click under full cooldown (11.1 ticks) waits at most 5 ticks for it.
        press(game);
        float dmg = 7 * MeleeCombat.KATANA.damage()[KatanaClient.slashStepOf(0)];
        press(game); // 1 tick after the swing: dropped
        game.tick(15);
        assertEquals(dmg, lost(target), 1e-3);
        press(game);
        dmg += 7 * MeleeCombat.KATANA.damage()[KatanaClient.slashStepOf(0)];
        game.tick(7);
        press(game); // 8 ticks after the swing: swings once the cooldown is full
        game.tick(5);
        assertEquals(dmg, lost(target), 1e-3);
        game.tick(4);
        assertEquals(dmg + 7 * MeleeCombat.KATANA.damage()[KatanaClient.slashStepOf(0)], lost(target), 1e-3);
        // The server drops a hit sent under half charge.
        game.tick(20);
        target.method_6033(100);
        send(game, 0, target.method_5628());
        assertEquals(7, lost(target), 1e-3);
        // 4 of 11.1 ticks: under half charged, dropped.
        game.tick(3);
        send(game, 0, target.method_5628());
        assertEquals(7, lost(target), 1e-3);
        // 7 ticks: between half and 0.8, the vanilla attack scales by the elapsed ticks.
        game.tick(2);
        send(game, 0, target.method_5628());
        float h = 7.5F / (20 / 1.8F);
        assertEquals(7 + 7 * (0.2F + h * h * 0.8F), lost(target), 1e-3);
    }

    @Test
    void knifeAddsRarityBonusAndBackstabWithoutSweeping() throws InterruptedException {
        StandInGame game = game();
        class_1642 target = zombie(game, 0.5, 2.0), next = zombie(game, 0.5, 2.8);
        target.field_6283 = 180; // facing the player
        class_1799 knife = new class_1799(ModItems.COMBAT_KNIFE);
        WeaponRarity.set(knife, WeaponRarity.EPIC);
        game.hold(0, knife);
        game.tick(20);
        Thread.sleep(1300); // a stale combo restarts at step 0
        click(game);
        // Knife 6 (the first two steps deal x1) + epic 2; one target only, no sweep onto the next.
        assertEquals(8, lost(target), 1e-3);
        assertEquals(0, lost(next));
        assertFalse(game.world().sounds.stream().anyMatch(p -> p.sound() == class_3417.field_15016));
        target.field_6283 = 0; // turned away
        game.tick(10);
        click(game);
        assertEquals(8 + 6 + 2 + 8, lost(target), 1e-3);
        assertTrue(game.world().sounds.stream().anyMatch(p -> p.sound() == class_3417.field_15016));
        assertTrue(game.world().spawnedParticles.stream().anyMatch(p -> p.effect() == class_2398.field_11205 && p.count() == 12));
    }
}
