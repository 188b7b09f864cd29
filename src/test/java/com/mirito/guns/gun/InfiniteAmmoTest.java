/*
 * Checks the mirito municioninfinita command. It tags players with InfiniteAmmo.TAG, the client
 * mirrors that through InfiniteAmmo.has, and shots and reloads then leave the magazine and reserve
 * untouched. The tag and flag also follow permission checks, selectors, respawns and reconnects,
 * and creative players can reload with no ammo at all. Each test keeps its game in the field so
 * the AfterEach method can disconnect it.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class InfiniteAmmoTest {
    private StandInGame game;

    @AfterEach
    void leave() {
        // The client flag is static: leaving resets it for the other tests.
        if (game != null && game.client.field_1724 != null) game.client.disconnect();
    }

    static boolean told(class_1657 player, String key) {
        // Compares translation keys rather than rendered text.
        return player.messages.stream().anyMatch(m -> key.equals(m.text().translationKey()));
    }

    @Test
    void commandGivesInfiniteAmmo() {
        game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 3);
        game.hold(0, gun);
        class_1799 ammo = new class_1799(ModItems.NINE_MM_AMMO, 10);
        game.player().method_31548().field_7547.set(5, ammo);

        // The command returns 1 for the one affected player, and switching it on fills the held
        // gun from 3 to 12 at once.
        assertEquals(1, game.command("mirito municioninfinita si"));
        assertTrue(game.player().method_5752().contains(InfiniteAmmo.TAG));
        assertTrue(told(game.player(), "command.urquizujguns.infinite_ammo.set_on"));
        assertEquals(12, GunData.getAmmo(gun));
        ReloadTest.drawn(game);
        assertTrue(InfiniteAmmo.has(game.client.field_1724));

        // Shots keep the magazine full.
        game.client.field_1690.field_1886.press();
        game.tick(10);
        game.client.field_1690.field_1886.release();
        // getLastShot above 0 shows shots were taken, so the 12 is a magazine kept full rather
        // than one never fired.
        assertTrue(GunData.getLastShot(gun) > 0);
        assertEquals(12, GunData.getAmmo(gun));

        // Reloads take nothing.
        GunData.setAmmo(gun, 5);
        game.tick();
        ReloadTest.press(game, ModKeyBindings.RELOAD);
        game.tick(40);
        assertEquals(12, GunData.getAmmo(gun));
        assertEquals(10, ammo.method_7947());

        // With no argument the command returns 1 while the tag is on and 0 once it is off, and the
        // client flag clears one tick after turning it off.
        assertEquals(1, game.command("mirito municioninfinita"));
        assertEquals(1, game.command("mirito municioninfinita no"));
        assertFalse(game.player().method_5752().contains(InfiniteAmmo.TAG));
        game.tick();
        assertFalse(InfiniteAmmo.has(game.client.field_1724));
        assertEquals(0, game.command("mirito municioninfinita"));
        assertTrue(told(game.player(), "command.urquizujguns.infinite_ammo.off"));
    }

    @Test
    void permissionSelectorsRespawnAndDisconnect() {
        game = StandInGame.start();
        class_3222 bob = game.server.addPlayer("Bob", null);
        class_2168 bobSource = bob.method_5671();
        // Run from Bob's own source, the command returns 0, records an error and sets no tag.
        assertEquals(0, game.server.method_3734().method_44252(bobSource, "mirito municioninfinita si"));
        assertFalse(bobSource.errors.isEmpty());
        assertFalse(bob.method_5752().contains(InfiniteAmmo.TAG));

        // A named target tags only that player. @a returns 2 for the two players and sends
        // set_on_many, and an unknown name returns 0.
        assertEquals(1, game.command("mirito municioninfinita si Bob"));
        assertTrue(bob.method_5752().contains(InfiniteAmmo.TAG));
        assertFalse(game.player().method_5752().contains(InfiniteAmmo.TAG));
        assertEquals(2, game.command("mirito municioninfinita si @a"));
        assertTrue(told(game.player(), "command.urquizujguns.infinite_ammo.set_on_many"));
        assertEquals(0, game.command("mirito municioninfinita si Nobody"));

        // The tag and the client flag survive a respawn.
        class_3222 respawned = game.server.respawnPlayer(game.player(), false);
        assertTrue(respawned.method_5752().contains(InfiniteAmmo.TAG));
        game.tick();
        assertTrue(InfiniteAmmo.has(game.client.field_1724));

        // Leaving resets the client flag; joining again re-sends it.
        game.client.disconnect();
        game.client.connect(game.server, "Player");
        assertFalse(InfiniteAmmo.has(game.client.field_1724));
        game.tick();
        assertTrue(InfiniteAmmo.has(game.client.field_1724));
    }

    @Test
    void creativePlayersReloadFromNothing() {
        game = StandInGame.start();
        // Game mode class_1934.field_9220 with an empty magazine and nothing in the inventory: the
        // reload still starts, fills to 12 within 31 ticks, and gives no no-ammo message.
        game.player().method_7336(class_1934.field_9220);
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 0);
        game.hold(0, gun);
        game.tick();
        ReloadTest.press(game, ModKeyBindings.RELOAD);
        assertTrue(GunData.isReloading(gun));
        game.tick(31);
        assertEquals(12, GunData.getAmmo(gun));
        assertFalse(ReloadTest.saidNoAmmo(game.client.field_1724));
    }
}
