/*
 * Fires a loaded plasma pistol on the stone range and checks the beam's direct hit and the splash
 * around the point it strikes. Each test draws the gun, fires once, then reads the rounds left on
 * the held stack and the damage each Target recorded. The second test shows that a beam reaching
 * its end without a hit splashes nothing.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;

import org.junit.jupiter.api.Test;

class PlasmaTest {
    @Test
    void beamHitsAndSplashesTheTargetsAround() {
        StandInGame game = Range.start();
        Range.Target hit = Range.target(game, 0.5, 0, 4.5);
        Range.Target near = Range.target(game, 1.7, 0, 4.5);
        Range.Target far = Range.target(game, -3.5, 0, 4.5);
        game.teleport(0.5, 0, 0.5, 0, 11);
        Range.draw(game, 0, GunData.createLoaded(ModItems.PLASMA_PISTOL));
        Range.click(game);

        assertEquals(19, GunData.getAmmo(game.player().method_6047()));
        // The direct hit takes the beam's 10 and no splash; the one beside it takes splash only.
        assertEquals(java.util.List.of(10F), hit.amounts);
        assertEquals(1, near.amounts.size());
        assertTrue(near.sources.get(0).method_49708(ModDamageTypes.BULLET));
        // The neighbour stands 1.2 blocks from the hit target (x 1.7 against 0.5), so its splash
        // must fall strictly between a quarter and three quarters of 6; this tests that splash
        // weakens with distance without fixing the exact curve.
        assertTrue(near.amounts.get(0) > 6 * 0.25F && near.amounts.get(0) < 6 * 0.75F, "" + near.amounts);
        assertTrue(far.amounts.isEmpty());
    }

    @Test
    void aBeamThatHitsNothingSplashesNothing() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, 0);
        Range.draw(game, 0, GunData.createLoaded(ModItems.PLASMA_PISTOL));
        // Beside the end of the 50-block beam, within the splash radius.
        Range.Target beside = Range.target(game, 1.5, 0.5, 50.5);
        // Fires through the packet path with yaw 0 and pitch 0, aimed, so the beam runs level
        // along +z well past the floor, which ends at z 40.
        Range.send(game, 0, 0, true);
        assertEquals(19, GunData.getAmmo(game.player().method_6047()));
        assertTrue(beside.amounts.isEmpty());
    }
}
