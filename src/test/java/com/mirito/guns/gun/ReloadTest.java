/*
 * Drives the reload key through the client and checks the reload state stored on the held gun. The
 * cases covered are a timed magazine reload drawing ammo from two stacks, a pump reload that loads
 * shell by shell and is cancelled by a shot, and the ways a reload is refused or dropped. press
 * gives a key exactly one tick of being held. drawn waits out the draw in real time, because the
 * client's draw animation follows the clock rather than ticks.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.StandInGame;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

public class ReloadTest {
    /**
     * The key is held for one tick only, so the client sees a single press; the release is not
     * followed by another tick.
     */
    public static void press(StandInGame game, class_304 key) {
        key.press();
        game.tick();
        key.release();
    }

    /** Ticks at the game's pace (50 ms) past any draw: the client's draw animation runs on the clock. */
    public static void drawn(StandInGame game) {
        for (int i = 0; i < 16; i++) Range.tick(game);
    }

    static boolean saidNoAmmo(class_1657 player) {
        // Looks for an overlay message by its translation key, not by its shown text.
        return player.messages.stream().anyMatch(m -> m.overlay() && "message.urquizujguns.no_ammo".equals(m.text().translationKey()));
    }

    @Test
    void reloadKeyLoadsMagazineFromInventoryAmmo() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 2);
        game.hold(0, gun);
        class_1661 inv = game.player().method_31548();
        class_1799 few = new class_1799(ModItems.NINE_MM_AMMO, 4);
        class_1799 offhand = new class_1799(ModItems.NINE_MM_AMMO, 20);
        // The 10 rounds needed to fill the 12-round magazine from 2 come from two stacks: all 4
        // from main slot 5 first, then 6 from the off hand, leaving 0 and 14 as checked below.
        inv.field_7547.set(5, few);
        inv.field_7544.set(0, offhand);
        game.tick();

        press(game, ModKeyBindings.RELOAD);
        assertTrue(GunData.isReloading(gun));
        assertTrue(game.world().sounds.stream().anyMatch(s -> s.sound() == ModSounds.PISTOL_RELOAD));
        game.tick(20); // tactical reload: 30 * 0.8 = 24 ticks
        // Still 2 after 21 ticks from the press: the rounds go in only when the 24-tick reload
        // ends, not one by one.
        assertEquals(2, GunData.getAmmo(gun));
        game.tick(5);
        assertFalse(GunData.isReloading(gun));
        assertEquals(12, GunData.getAmmo(gun));
        assertEquals(0, few.method_7947());
        assertEquals(14, offhand.method_7947());
    }

    @Test
    void pumpShotgunLoadsShellByShellAndAShotCancels() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.PUMP_SHOTGUN);
        GunData.setAmmo(gun, 1);
        game.hold(0, gun);
        class_1799 shells = new class_1799(ModItems.SHOTGUN_SHELLS, 3);
        game.player().method_31548().field_7547.set(8, shells);
        drawn(game);

        press(game, ModKeyBindings.RELOAD);
        assertTrue(GunData.isReloading(gun));
        game.tick(30);
        // 8 intro ticks, then a shell 6 ticks into each 10-tick cycle: two are in after 30 ticks.
        assertEquals(3, GunData.getAmmo(gun));
        assertEquals(1, shells.method_7947());

        game.client.field_1690.field_1886.press();
        game.tick();
        game.client.field_1690.field_1886.release();
        game.tick();
        // A shot ends the reload and spends one round, 3 to 2, and the 40 ticks after show that no
        // further shell leaves the stack.
        assertFalse(GunData.isReloading(gun));
        assertEquals(2, GunData.getAmmo(gun));
        game.tick(40);
        assertEquals(1, shells.method_7947());
    }

    @Test
    void reloadRefusedOrDropped() {
        StandInGame game = StandInGame.start();
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        GunData.setAmmo(gun, 0);
        game.hold(0, gun);
        class_1799 wrong = new class_1799(ModItems.AMMO_556, 64);
        game.player().method_31548().field_7547.set(4, wrong);
        game.tick();
        // Ammo of another calibre is no reserve: the client says so and sends nothing.
        press(game, ModKeyBindings.RELOAD);
        assertTrue(saidNoAmmo(game.client.field_1724));
        assertFalse(GunData.isReloading(gun));

        // Switching away during a reload drops it and takes nothing.
        class_1799 ammo = new class_1799(ModItems.NINE_MM_AMMO, 30);
        game.player().method_31548().field_7547.set(5, ammo);
        game.tick();
        press(game, ModKeyBindings.RELOAD);
        assertTrue(GunData.isReloading(gun));
        // Setting field_7545 to 1 on the client's inventory selects a slot other than the gun's
        // slot 0.
        game.client.field_1724.method_31548().field_7545 = 1;
        game.tick(40);
        assertFalse(GunData.isReloading(gun));
        assertEquals(0, GunData.getAmmo(gun));
        assertEquals(30, ammo.method_7947());
        // So does moving the gun to the off hand, whose slot 0 is at the selected index.
        game.client.field_1724.method_31548().field_7545 = 0;
        game.tick();
        press(game, ModKeyBindings.RELOAD);
        // The gun is moved by writing the inventory lists directly: off-hand slot 0 gets it and
        // main slot 0 is emptied.
        game.player().method_31548().field_7544.set(0, gun);
        game.player().method_31548().field_7547.set(0, class_1799.field_8037);
        game.tick(40);
        assertFalse(GunData.isReloading(gun));
        assertEquals(30, ammo.method_7947());
        // The gun goes back to main slot 0 so the offline case starts from the usual hand.
        game.player().method_31548().field_7547.set(0, gun);
        game.player().method_31548().field_7544.set(0, class_1799.field_8037);

        // A reload left while offline past its end is dropped on return, taking nothing.
        game.client.field_1724.method_31548().field_7545 = 0;
        game.tick();
        press(game, ModKeyBindings.RELOAD);
        assertTrue(GunData.isReloading(gun));
        game.client.disconnect();
        // Forty server-only ticks with the client gone are longer than the 30-tick full reload, so
        // the reload is past its end when the player returns.
        for (int i = 0; i < 40; i++) game.server.tick();
        game.client.connect(game.server, "Player");
        game.tick();
        gun = game.player().method_6047();
        assertFalse(GunData.isReloading(gun));
        assertEquals(0, GunData.getAmmo(gun));
        assertEquals(30, game.player().method_31548().field_7547.get(5).method_7947());

        // A full magazine does not reload.
        GunData.setAmmo(gun, 12);
        game.tick(20);
        press(game, ModKeyBindings.RELOAD);
        game.tick();
        assertFalse(GunData.isReloading(gun));
    }
}
