/*
 * Opens the attachment menu for the weapon in the player's main hand, and empties a gun's magazine
 * back into the player's inventory. open reads the selected hotbar slot index once. It sends that
 * index to the client in the opening data and passes the same value to AttachmentScreenHandler, so
 * the server and client menus refer to the same inventory slot. Any reload already in progress on
 * the gun is cleared before the menu opens.
 */
package com.mirito.guns.gun;

import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.screen.AttachmentScreenHandler;
import com.mirito.guns.skin.WeaponSkins;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Opens the attachment screen for the weapon in a player's main hand. */
public final class AttachmentHandler {
    private AttachmentHandler() {
    }

    public static void open(class_3222 player) {
        if (!player.method_5805() || player.method_7325()) {
            return;
        }
        class_1799 stack = player.method_6047();
        // Stacks without a weapon id get no menu.
        if (WeaponSkins.weaponId(stack) == null) {
            return;
        }
        // Read before the menu opens so it matches the stack checked above; it is final so the
        // anonymous factory below can capture it.
        final int slot = player.method_31548().field_7545;
        // Only gun stacks have their reload state cleared, so a pending reload is dropped rather
        // than left running while the menu is open.
        if (GunItem.isGun(stack) && GunData.isReloading(stack)) {
            GunData.clearReload(stack);
        }
        player.method_17355(new ExtendedScreenHandlerFactory() {
            @Override
            public void writeScreenOpeningData(class_3222 serverPlayer, class_2540 buf) {
                buf.method_10804(slot);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("screen.urquizujguns.attachments");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 viewer) {
                return new AttachmentScreenHandler(syncId, inventory, slot);
            }
        });
    }

    /**
     * Returns a magazine's rounds to the player's inventory (they are discarded
     * when the player has an infinite reserve) and empties it.
     */
    public static void unloadMagazine(class_3222 player, class_1799 stack, GunStats stats) {
        int remaining = GunData.getAmmo(stack);
        if (remaining > 0 && !AmmoHelper.hasInfiniteReserve(player)) {
            int stackSize = stats.ammo().method_7882();
            // The rounds are split into full item stacks. For example, 70 rounds with a stack size
            // of 64 give 64, then 6.
            while (remaining > 0) {
                int count = Math.min(remaining, stackSize);
                player.method_31548().method_7398(new class_1799(stats.ammo(), count));
                remaining -= count;
            }
        }
        // The magazine is zeroed even when the rounds were discarded because of an infinite
        // reserve.
        GunData.setAmmo(stack, 0);
    }
}
