package com.mirito.guns.melee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.network.ModPackets;
import com.mirito.guns.sound.ModSounds;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5134;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class KatanaTest {
    static List<String> messages(class_1657 player) {
        return player.messages.stream().map(m -> m.text().getString()).toList();
    }

    static long played(StandInGame game, class_3414 sound) {
        return game.world().sounds.stream().filter(p -> p.sound() == sound).count();
    }

    /** The client's fire packet for the held pistol, aimed at the body ahead; then the bullet lands. */
    static void shoot(StandInGame game) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(0);
        buf.writeFloat(15);
        buf.writeBoolean(false);
        ClientPlayNetworking.send(ModPackets.FIRE, buf);
        game.tick(10);
    }

    @Test
    void guardDeflectsBulletsUntilItBreaksThenRecharges() {
        StandInGame game = MeleeTest.game();
        class_3222 guard = game.server.addPlayer("Guard", null);
        guard.method_5808(0.5, 0, 2.0, 180, 0); // facing the shooter
        guard.method_31548().field_7547.set(0, new class_1799(ModItems.KATANA));
        game.hold(0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        game.tick(40);
        ModItems.KATANA.method_7836(guard.method_37908(), guard, class_1268.field_5808);
        for (int i = 0; i < 4; i++) shoot(game);
        assertEquals(List.of("Guard: 3 / 4", "Guard: 2 / 4", "Guard: 1 / 4", "Guard: 0 / 4"), messages(guard));
        assertEquals(20, guard.method_6032());
        assertEquals(3, played(game, ModSounds.KATANA_DEFLECT));
        assertEquals(1, played(game, ModSounds.KATANA_GUARD_BREAK));
        // Guard broken: no longer blocking, the katana cools down, the next bullet hurts.
        assertFalse(guard.method_6115());
        assertTrue(guard.method_7357().method_7904(ModItems.KATANA));
        shoot(game);
        float health = guard.method_6032();
        assertTrue(health < 20);
        // Left with one charge; held in hand and not guarding it regains one each 40 ticks, up to 4.
        game.tick(120);
        assertFalse(guard.method_7357().method_7904(ModItems.KATANA));
        ModItems.KATANA.method_7836(guard.method_37908(), guard, class_1268.field_5808);
        shoot(game);
        assertEquals("Guard: 3 / 4", messages(guard).get(4));
        assertEquals(health, guard.method_6032());
    }

    @Test
    void offHandKatanaAddsNoSecondRecharge() {
        StandInGame game = MeleeTest.game();
        class_3222 guard = game.server.addPlayer("Dual", null);
        guard.method_5808(0.5, 0, 2.0, 180, 0);
        guard.method_31548().field_7547.set(0, new class_1799(ModItems.KATANA));
        guard.method_31548().field_7544.set(0, new class_1799(ModItems.KATANA));
        game.hold(0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        game.tick(40);
        ModItems.KATANA.method_7836(guard.method_37908(), guard, class_1268.field_5808);
        for (int i = 0; i < 4; i++) shoot(game);
        // Broken and left with one charge: 85 ticks give back two, at the main hand's pace alone.
        game.tick(85);
        ModItems.KATANA.method_7836(guard.method_37908(), guard, class_1268.field_5808);
        shoot(game);
        assertEquals("Guard: 2 / 4", messages(guard).get(4));
    }

    @Test
    void katanaInHandsAndOnTheHead() {
        StandInGame game = MeleeTest.game();
        class_3222 player = game.player();
        game.hold(0, new class_1799(ModItems.KATANA));
        // Right click held: the guard stance, walking at 4.5 times the using-item speed (x0.2);
        // released: it ends.
        game.client.field_1690.field_1904.press();
        game.client.field_1690.field_1894.press();
        game.tick(2);
        assertTrue(player.method_6115());
        assertEquals(class_1839.field_8949, player.method_6030().method_7909().method_7853(player.method_6030()));
        assertEquals(4.5F * 0.2F, game.client.field_1724.field_3913.field_3905, 1e-6);
        game.client.field_1690.field_1904.release();
        game.client.field_1690.field_1894.release();
        game.tick();
        assertFalse(player.method_6115());
        // While the katana cools down after a broken guard, the use key shows no guard on either side.
        player.method_7357().method_7906(ModItems.KATANA, 80);
        game.tick();
        game.client.field_1690.field_1904.press();
        game.tick(2);
        assertFalse(game.client.field_1724.method_6115());
        assertFalse(player.method_6115());
        game.client.field_1690.field_1904.release();
        // Main hand: +12% movement speed.
        assertEquals(0.1 * 1.12, player.method_26825(class_5134.field_23719), 1e-9);
        // Two hands: another item in the off hand goes back to the inventory.
        player.method_31548().field_7544.set(0, new class_1799(class_1802.field_8397));
        game.tick();
        assertTrue(player.method_6079().method_7960());
        assertTrue(player.method_31548().field_7547.get(1).method_31574(class_1802.field_8397));
        assertEquals("message.urquizujguns.katana.two_hands", ((class_5250) player.messages.get(0).text()).translationKey());
        // Dual katanas: +15% attack speed.
        player.method_31548().field_7544.set(0, new class_1799(ModItems.KATANA));
        game.tick();
        assertEquals(1.8 * 1.15, player.method_26825(class_5134.field_23723), 1e-6);
        // A third one shift-clicked from the hotbar is worn on the head: +35% attack speed, +30% damage.
        player.method_31548().field_7547.set(1, new class_1799(ModItems.KATANA));
        game.tick();
        game.client.field_1761.method_2906(0, 37, 0, class_1713.field_7794, game.client.field_1724);
        game.tick();
        assertTrue(player.method_6118(class_1304.field_6169).method_31574(ModItems.KATANA));
        assertEquals(1.8 * 1.35, player.method_26825(class_5134.field_23723), 1e-6);
        assertEquals(7 * 1.3, player.method_26825(class_5134.field_23721), 1e-6);
        // Another item in the main hand: no bonus.
        game.hold(2, new class_1799(class_1802.field_8397));
        game.tick();
        assertEquals(4, player.method_26825(class_5134.field_23723), 1e-6);
        assertEquals(1, player.method_26825(class_5134.field_23721), 1e-6);
    }
}
