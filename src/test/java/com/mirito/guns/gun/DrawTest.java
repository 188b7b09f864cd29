/*
 * Checks the delay after switching to a gun. The client refuses to fire while GunHandling reports
 * drawing, and the server takes no shot until each gun's own draw time has passed. drawTicks
 * measures that delay by sending one fire request per loop until the magazine drops below full.
 */
package com.mirito.guns.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mirito.guns.client.GunHandling;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

class DrawTest {
    /** Selects the hotbar slot on the client, as the scroll wheel does, and ticks. */
    private static void select(StandInGame game, int slot) {
        game.client.field_1724.method_31548().field_7545 = slot;
        game.tick();
    }

    @Test
    void switchingToAGunBlocksFireForItsDrawTime() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, 0);
        class_1799 gun = GunData.createLoaded(ModItems.COMBAT_PISTOL);
        game.player().method_31548().field_7547.set(1, gun);
        // Slot 0 holds a field_8162 item and is drawn first, so selecting slot 1 is a real switch
        // to the pistol.
        Range.draw(game, 0, new class_1799(class_1802.field_8162));

        select(game, 1);
        // A click right after the switch leaves 12 rounds, and only once the drawing state ends
        // does a click take one.
        Range.click(game);
        assertEquals(12, GunData.getAmmo(game.player().method_6047()));
        while (GunHandling.isDrawing()) Range.tick(game);
        Range.click(game);
        assertEquals(11, GunData.getAmmo(game.player().method_6047()));
    }

    /** Ticks from the switch to the first shot the server takes, with a fire request every tick. */
    private static int drawTicks(StandInGame game, GunItem gun) {
        // Selecting slot 0 and then slot 1 makes every measurement start from a fresh switch, even
        // when slot 1 was already selected.
        game.player().method_31548().field_7547.set(1, GunData.createLoaded(gun));
        select(game, 0);
        select(game, 1);
        int ticks = 0;
        // The count includes the request that finally fires, which is why each expected value is
        // the draw time plus one.
        while (GunData.getAmmo(game.player().method_6047()) == GunData.magazineSize(game.player().method_6047())) {
            Range.send(game, game.player().method_36454(), 0, true);
            ticks++;
        }
        return ticks;
    }

    @Test
    void theServerHoldsEachGunForItsOwnDrawTime() {
        StandInGame game = Range.start();
        game.teleport(0.5, 0, 0.5, 0, 0);
        game.player().method_31548().field_7547.set(0, new class_1799(class_1802.field_8162));
        game.tick();
        // Expected counts are 5 + 1 for the pistol, 13 + 1 for the LMG and 9 + 1 for the rifle, so
        // each gun waits its own time.
        assertEquals(5 + 1, drawTicks(game, ModItems.COMBAT_PISTOL));
        assertEquals(13 + 1, drawTicks(game, ModItems.LMG));
        assertEquals(9 + 1, drawTicks(game, ModItems.ASSAULT_RIFLE));
    }
}
