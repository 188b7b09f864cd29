package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.StandInGame;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class FireTest {
    @Test
    void leftClickFiresABulletThatHitsTheTarget() {
        StandInGame game = Range.start();
        Range.Target zombie = Range.target(game, 0.5, 0, 4.5);
        // Aimed at the body (y 0.8 at the zombie's face).
        game.teleport(0.5, 0, 0.5, 0, 11);
        Range.draw(game, 0, GunData.createLoaded(ModItems.COMBAT_PISTOL));

        Range.click(game);
        game.tick();
        assertEquals(11, GunData.getAmmo(game.player().method_6047()));
        assertTrue(zombie.sources.get(0).method_49708(ModDamageTypes.BULLET));
        assertEquals(20 - 7, zombie.method_6032(), 1e-4);
        var played = game.client.method_1483().played;
        assertEquals(class_3417.field_15224, ((class_1109) played.get(played.size() - 1)).sound());

        // A headshot, once the knockback has settled: 7 x 1.5.
        game.teleport(0.5, 0, 0.5, 0, 0);
        game.tick(20);
        Range.click(game);
        game.tick();
        assertEquals(10, GunData.getAmmo(game.player().method_6047()));
        assertEquals(13 - 10.5, zombie.method_6032(), 1e-4);
        assertEquals(ModSounds.HEADSHOT, ((class_1109) played.get(played.size() - 1)).sound());
    }
}
