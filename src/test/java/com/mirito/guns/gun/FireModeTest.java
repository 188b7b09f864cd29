/*
 * Steps through fire modes with the FIRE_SELECT key and checks how many rounds a held or clicked
 * trigger spends in each mode, and which modes each gun offers. mode() reads the held stack's mode
 * through GunMechanics.fireMode with that item's stats.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirito.guns.client.ModKeyBindings;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class FireModeTest {
    private static int ammo(StandInGame game) {
        return GunData.getAmmo(game.player().method_6047());
    }

    private static GunMechanics.FireSelect mode(StandInGame game) {
        class_1799 held = game.player().method_6047();
        return GunMechanics.fireMode(held, GunItem.statsOf(held));
    }

    private static void select(StandInGame game) {
        // A tick follows both the press and the release, and the mode is only read after both.
        ModKeyBindings.FIRE_SELECT.press();
        game.tick();
        ModKeyBindings.FIRE_SELECT.release();
        game.tick();
    }

    @Test
    void heldTriggerAutoSemiAndBurstSwitchedWithX() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, 0);
        Range.draw(game, 0, GunData.createLoaded(ModItems.SMG));

        // AUTO: held for 10 ticks at a 2-tick interval.
        Range.hold(game, 10);
        // AUTO at a 2-tick interval over 10 held ticks fires 5 of the SMG's 30 rounds, leaving 25.
        assertEquals(25, ammo(game));

        select(game);
        assertEquals(GunMechanics.FireSelect.SEMI, mode(game));
        Range.hold(game, 10);
        // SEMI fires once however long the trigger is held, taking 25 to 24.
        assertEquals(24, ammo(game));

        select(game);
        assertEquals(GunMechanics.FireSelect.BURST, mode(game));
        Range.click(game);
        game.tick(10);
        // One click in BURST fires three rounds over the next ticks, 24 to 21. A fourth press
        // wraps back to AUTO, so the cycle runs AUTO, SEMI, BURST.
        assertEquals(21, ammo(game));

        select(game);
        assertEquals(GunMechanics.FireSelect.AUTO, mode(game));
    }

    @Test
    void eachGunHasItsOwnModes() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, -30);
        // The pistol: AUTO and SEMI only.
        Range.draw(game, 0, GunData.createLoaded(ModItems.COMBAT_PISTOL));
        // The pistol has no BURST: two presses go from AUTO to SEMI and back to AUTO.
        select(game);
        assertEquals(GunMechanics.FireSelect.SEMI, mode(game));
        select(game);
        assertEquals(GunMechanics.FireSelect.AUTO, mode(game));

        // The revolver is semi only: X says so and a held trigger fires once.
        Range.draw(game, 1, GunData.createLoaded(ModItems.REVOLVER));
        select(game);
        // For the revolver, the key leaves the mode as it is and the last chat message is the
        // fire_mode_single text.
        assertEquals(class_2561.method_43471("message.urquizujguns.fire_mode_single").getString(),
                game.client.field_1724.messages.get(game.client.field_1724.messages.size() - 1).text().getString());
        Range.hold(game, 20);
        // Twenty held ticks fire one round out of six, leaving 5.
        assertEquals(5, ammo(game));
    }
}
