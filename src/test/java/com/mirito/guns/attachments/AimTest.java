/*
 * Drives aiming with the right button through real ticks and rendered frames, and reads the
 * client's last FOV, crosshair flag, view matrix and forward input to see each effect of aiming.
 * The first test records the hip values, holds the button until AimState.progress reaches 1, and
 * checks the zoom, the hidden crosshair, the missing bob and the slower walk. It then releases the
 * button and checks that every value returns to its hip value. The second test shows progress
 * staying at 0 with no gun in hand, during a reload, and with the attachments screen open.
 */
package com.mirito.guns.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.client.AimState;
import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_315;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J18: aiming down the sights with the right button held. */
class AimTest {
    /** The view bob's offset in the last frame's world matrix. */
    static float bob(StandInGame game) {
        // This takes the length of the translation part of the matrix, so any bob gives a positive
        // value and no bob gives exactly zero.
        return game.client.field_1773.lastViewMatrix.getTranslation(new Vector3f()).length();
    }

    /** Forward input for one tick with the forward key held. */
    static float forward(StandInGame game) {
        game.client.field_1690.field_1894.method_23481(true);
        // The zero delay means the value read afterwards comes from the one tick run while the key
        // was set.
        Play.frames(game, 1, 0);
        game.client.field_1690.field_1894.method_23481(false);
        return game.client.field_1724.field_3913.field_3905;
    }

    @Test
    void holdingTheRightButtonAimsDownTheSights() {
        StandInGame game = StandInGame.start();
        class_315 options = game.client.field_1690;
        Play.ready(game, ModItems.COMBAT_PISTOL);
        float hipForward = forward(game);
        double hipFov = game.client.field_1773.lastFov;
        assertTrue(game.client.field_1705.crosshairDrawn);
        assertTrue(bob(game) > 0);

        options.field_1904.method_23481(true);
        // One frame moves at most 100 ms of the 140 ms aim.
        Play.frames(game, 1, 30);
        assertTrue(AimState.progress() > 0 && AimState.progress() < 1);
        // Twelve more frames at 30 ms each, plus the first one, give about 390 ms, well past the
        // time the aim needs.
        Play.frames(game, 12, 30);
        assertEquals(1, AimState.progress());
        // The pistol with no sight aims at 85% of the hip FOV.
        assertEquals(0.85, game.client.field_1773.lastFov / hipFov, 0.01);
        assertFalse(game.client.field_1705.crosshairDrawn);
        assertEquals(0, bob(game));
        // While aiming, forward input is 45% of the hip value, so walking slows but does not stop.
        assertEquals(hipForward * 0.45F, forward(game), 1e-6);

        options.field_1904.method_23481(false);
        // Fourteen frames at 30 ms, about 420 ms, give the aim time to run fully back to the hip.
        Play.frames(game, 14, 30);
        assertEquals(0, AimState.progress());
        assertEquals(hipFov, game.client.field_1773.lastFov, 0.1);
        assertTrue(game.client.field_1705.crosshairDrawn);
        assertEquals(hipForward, forward(game));
    }

    @Test
    void noAimWithoutAGunWhileReloadingOrInAScreen() {
        StandInGame game = StandInGame.start();
        game.client.field_1690.field_1904.method_23481(true);
        // The button is already held when a non-gun item goes into slot 0, so this shows that
        // holding the button alone starts no aim.
        game.hold(0, new class_1799(class_1802.field_8397));
        Play.frames(game, 6, 30);
        assertEquals(0, AimState.progress());
        assertTrue(game.client.field_1705.crosshairDrawn);

        class_1799 gun = Play.ready(game, ModItems.COMBAT_PISTOL);
        game.player().method_31548().method_7398(new class_1799(ModItems.NINE_MM_AMMO, 64));
        // An empty magazine with 64 rounds in the inventory makes the reload key start a real
        // reload.
        GunData.setAmmo(gun, 0);
        game.tick();
        Play.press(game, ModKeyBindings.RELOAD);
        Play.frames(game, 6, 30);
        assertTrue(GunData.isReloading(gun));
        assertEquals(0, AimState.progress());

        // Clearing the reload leaves the open screen as the only reason left to block aiming.
        GunData.clearReload(gun);
        Play.press(game, ModKeyBindings.ATTACHMENTS);
        Play.frames(game, 6, 30);
        // With the screen open, the held button is not even counted as aim input.
        assertFalse(AimState.isAimingInput());
        assertEquals(0, AimState.progress());
        // The button state is shared, so it is released here before the next test runs.
        game.client.field_1690.field_1904.method_23481(false);
    }
}
