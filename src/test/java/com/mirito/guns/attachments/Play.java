package com.mirito.guns.attachments;

import com.mirito.guns.client.GunHandling;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_304;

/** Input helpers shared by the attachment, aim and view-model tests. */
final class Play {
    private Play() {
    }

    /** A full gun with the parts mounted, held in slot 0 once its draw is over. */
    static class_1799 ready(StandInGame game, GunItem item, Attachment... parts) {
        class_1799 gun = new class_1799(item);
        for (Attachment part : parts) Attachments.set(gun, part.slot(), part);
        GunData.setAmmo(gun, GunData.magazineSize(gun));
        game.hold(0, gun);
        frames(game, 16, 10);
        while (GunHandling.isDrawing()) sleep(10);
        return gun;
    }

    /** Presses the key for one client tick. */
    static void press(StandInGame game, class_304 key) {
        key.press();
        game.tick();
        key.release();
    }

    /** A tick, then a rendered frame, ms apart; n times. */
    static void frames(StandInGame game, int n, long ms) {
        for (int i = 0; i < n; i++) {
            game.tick();
            sleep(ms);
            game.client.method_1523(false);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
