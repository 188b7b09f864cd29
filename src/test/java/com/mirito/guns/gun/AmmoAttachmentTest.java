/*
 * Fires one combat pistol shot per ammo attachment at a target of 40 health and checks the damage
 * each ammo type records, as well as the burning and explosion it adds.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1280;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class AmmoAttachmentTest {
    /**
     * Each slot gets its own lane at x = 2s - 3.5, which is -3.5 for slot 0 and 4.5 for slot 4.
     * The target stands four blocks down z, and pitch 11 aims at its body.
     */
    private static Range.Target shoot(StandInGame game, int slot, Attachment ammo, double armor) {
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        Attachments.set(gun, Attachment.Slot.AMMO, ammo);
        Range.draw(game, slot, gun);
        Range.Target target = Range.target(game, 2 * slot - 3.5, 0, 4.5).set(40, armor, 0.6F, 1.95F);
        game.teleport(2 * slot - 3.5, 0, 0.5, 0, 11);
        Range.click(game);
        return target;
    }

    @Test
    void ammoTypesChangeWhatAHitDoes() {
        StandInGame game = Range.start();

        // Armor piercing: 0.9 x 7, of which half ignores 10 armor.
        Range.Target ap = shoot(game, 0, Attachment.AP_ROUNDS, 10);
        // Armor piercing deals 0.9 x 7 = 6.3. Half of that, 3.15, goes through
        // class_1280.method_5496 with 10 and 0, the other 3.15 is added whole, and the health drop
        // must match the sum.
        float wanted = class_1280.method_5496(6.3F * 0.5F, 10, 0) + 6.3F * 0.5F;
        assertEquals(wanted, 40 - ap.method_6032(), 0.01);

        // Hollow point: x1.25 on a soft target, x0.8 into 6 armor.
        assertEquals(8.75F, shoot(game, 1, Attachment.HOLLOW_POINT, 0).amounts.get(0), 1e-4);
        // The recorded amounts are 7 x 1.25 = 8.75 on the unarmored target and 7 x 0.8 = 5.6 on
        // the one with 6 armor.
        assertEquals(5.6F, shoot(game, 2, Attachment.HOLLOW_POINT, 6).amounts.get(0), 1e-4);

        Range.Target burning = shoot(game, 3, Attachment.INCENDIARY_ROUNDS, 0);
        // Incendiary records 6.65, which is 7 x 0.95, and method_5809 must be true afterwards.
        assertEquals(6.65F, burning.amounts.get(0), 1e-4);
        assertTrue(burning.method_5809());

        int explosions = game.world().explosions.size();
        Range.Target blasted = shoot(game, 4, Attachment.EXPLOSIVE_ROUNDS, 0);
        // Explosive rounds record 5.6 for the bullet and add one entry to the world's explosions.
        // The blast then takes health below 40 - 5.6.
        assertEquals(5.6F, blasted.amounts.get(0), 1e-4);
        assertEquals(explosions + 1, game.world().explosions.size());
        assertTrue(blasted.method_6032() < 40 - 5.6F);
    }
}
