package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class ShotgunTest {
    @Test
    void pelletsMergeIntoOneHitAndASlugFiresOneBullet() {
        StandInGame game = Range.start();
        Range.Target zombie = Range.target(game, 0.5, 0, 2.5).set(100, 0, 0.6F, 1.95F);
        game.teleport(0.5, 0, 0.5, 0, 20);
        Range.draw(game, 0, GunData.createLoaded(ModItems.PUMP_SHOTGUN));

        // Eight pellets of 3 within the full-damage range, taken as one hit.
        Range.click(game);
        game.tick(16);
        assertEquals(5, GunData.getAmmo(game.player().method_6047()));
        assertEquals(1, zombie.amounts.size());
        assertEquals(24, zombie.amounts.get(0), 1e-4);

        class_1799 slug = GunData.createLoaded(ModItems.PUMP_SHOTGUN);
        Attachments.set(slug, Attachment.Slot.AMMO, Attachment.SLUG);
        Range.draw(game, 1, slug);
        Range.click(game);
        game.tick();
        // One bullet carrying 70% of the pellets: 3 x 8 x 0.7.
        assertEquals(2, zombie.amounts.size());
        assertEquals(16.8F, zombie.amounts.get(1), 1e-4);
    }

    @Test
    void pelletDamageFallsOffWithRange() {
        StandInGame game = Range.start();
        // A wide target 20 blocks out: 9.8 is the pump's full-damage range, 28 its end.
        Range.Target wall = Range.target(game, 0.5, 0, 20.5 + 3).set(1000, 0, 6, 8);
        game.teleport(0.5, 0, 0.5, 0, -5.5F);
        Range.draw(game, 0, GunData.createLoaded(ModItems.PUMP_SHOTGUN));
        Range.click(game);
        game.tick();
        assertEquals(1, wall.amounts.size());
        // The pellets fly 20 to 20.2 blocks.
        float falloff = 1 - 0.7F * (float) ((20.1 - 9.8) / (28 - 9.8));
        assertEquals(24 * falloff, wall.amounts.get(0), 0.15);
    }
}
