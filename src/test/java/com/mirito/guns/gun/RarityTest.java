/*
 * Checks how WeaponRarity changes a combat pistol. The legendary test reads the magazine size, the
 * name colour, the damage of one hit and the reload length. The spread test fires common and
 * legendary pistols at a wall and compares their widest misses. pistol sets the rarity before the
 * ammo, so the ammo is read against that rarity's magazine.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.item.WeaponRarity;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class RarityTest {
    private static class_1799 pistol(WeaponRarity rarity) {
        class_1799 gun = new class_1799(ModItems.COMBAT_PISTOL);
        WeaponRarity.set(gun, rarity);
        // Asking for 99 rounds still reads back as 18 on a legendary pistol, so the count is
        // capped at the rarity's magazine size.
        GunData.setAmmo(gun, 99);
        return gun;
    }

    @Test
    void legendaryScalesDamageMagazineReloadAndColoursTheName() {
        StandInGame game = Range.start();
        Range.Target zombie = Range.target(game, 0.5, 0, 4.5);
        game.teleport(0.5, 0, 0.5, 0, 11);
        class_1799 gun = pistol(WeaponRarity.LEGENDARY);
        assertEquals(18, GunData.getAmmo(gun));
        assertEquals(0xFFB400, gun.method_7964().method_10866().method_10973().method_27716());
        Range.draw(game, 0, gun);

        Range.click(game);
        // Expected 9.45: the pistol's 7 damage scaled by the legendary 1.35.
        assertEquals(7 * 1.35F, zombie.amounts.get(0), 1e-4);

        class_1799 held = game.player().method_6047();
        GunData.setAmmo(held, 0);
        game.player().method_31548().field_7547.set(5, new class_1799(ModItems.NINE_MM_AMMO, 64));
        game.tick();
        ModKeyBindings.RELOAD.press();
        game.tick();
        ModKeyBindings.RELOAD.release();
        // The reload span is the stored end minus start, expected as round(30 × 0.75) =
        // round(22.5) = 23 ticks.
        assertEquals(Math.round(30 * 0.75F), GunData.getReloadEnd(held) - GunData.getReloadStart(held));
    }

    /** The widest miss, in blocks, of up to 20 hip shots at a wall 9.5 blocks from the eye. */
    private static double widest(StandInGame game, WeaponRarity rarity) {
        game.world().sounds.clear();
        Range.draw(game, 0, pistol(rarity));
        for (int i = 0; i < 20; i++) {
            Range.send(game, 0, 0, false);
            game.tick(3);
        }
        // Each BULLET_IMPACT sound marks where a shot struck the wall; its distance from x 0.5 and
        // eye height 1.62 is the miss, and the largest is kept, with orElseThrow failing the test
        // if no shot landed.
        return game.world().sounds.stream().filter(s -> s.sound() == ModSounds.BULLET_IMPACT)
                .mapToDouble(s -> Math.hypot(s.x() - 0.5, s.y() - 1.62)).max().orElseThrow();
    }

    @Test
    void raritySpreadsShotsLess() {
        StandInGame game = Range.start();
        // A 7-by-4 stone wall in the plane z 10; standing at z 0.5 puts its face 9.5 blocks from
        // the eye.
        for (int x = -3; x <= 3; x++) {
            for (int y = 0; y <= 3; y++) game.world().method_8652(new class_2338(x, y, 10), class_2246.field_10340.method_9564(), 3);
        }
        game.teleport(0.5, 0, 0.5, 0, 0);
        // Common: up to 2.5 degrees (0.41 blocks); legendary: x0.55 (0.23 blocks).
        assertTrue(widest(game, WeaponRarity.COMMON) > 0.25);
        assertTrue(widest(game, WeaponRarity.LEGENDARY) < 0.235);
    }
}
