package com.mirito.guns.sling;

import com.mirito.guns.item.CombatKnifeItem;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.singularity.SingularityCannonItem;
import com.mirito.guns.umbral.UmbralBladeItem;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Handles holstering and drawing weapons: carries the sling and both back
 * slots over to the new player entity, and moves any weapon still on the back
 * slots into the inventory when no sling is worn.
 */
public final class SlingHandler {
    private SlingHandler() {
    }

    public static void register() {
        // carry the sling and back slots over when the player stays alive
        // (e.g. leaving the End) or when keepInventory is on.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Stacks are copied so the old and new player entities never share the same stack
            // instances.
            if (alive || newPlayer.method_37908().method_8450().method_8355(class_1928.field_19389)) {
                SlingHolder from = (SlingHolder) oldPlayer;
                SlingHolder to = (SlingHolder) newPlayer;
                to.gunmod$setSling(from.gunmod$getSling().method_7972());
                for (int i = 0; i < SlingHolder.BACK_SLOTS; i++) {
                    to.gunmod$setBack(i, from.gunmod$getBack(i).method_7972());
                }
            }
        });

        // without a sling worn, anything left on the back slots goes back
        // into the inventory.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                SlingHolder holder = (SlingHolder) player;
                // Dead players are skipped, so their back slots stay as they are.
                if (holder.gunmod$getSling().method_7960() && player.method_5805()) {
                    for (int i = 0; i < SlingHolder.BACK_SLOTS; i++) {
                        class_1799 back = holder.gunmod$getBack(i);
                        if (!back.method_7960()) {
                            // The slot is cleared before the stack is handed over, so the stack is
                            // never in both places.
                            holder.gunmod$setBack(i, class_1799.field_8037);
                            // method_7398 inserts the stack into the inventory, or drops it when
                            // there is no room.
                            player.method_31548().method_7398(back);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only these item classes can go on the back. An empty hand matches none of them.
     */
    public static boolean canHolster(class_1799 stack) {
        return stack.method_7909() instanceof GunItem
                || stack.method_7909() instanceof KatanaItem
                || stack.method_7909() instanceof CombatKnifeItem
                || stack.method_7909() instanceof SingularityCannonItem
                || stack.method_7909() instanceof UmbralBladeItem;
    }

    /**
     * Holsters the held weapon into the first free back slot, or with both
     * slots full swaps it for the slot-0 weapon. With no holsterable weapon in
     * hand, draws the first back weapon, moving the held item into the
     * inventory.
     */
    public static void toggle(class_3222 player) {
        SlingHolder holder = (SlingHolder) player;
        if (holder.gunmod$getSling().method_7960()) {
            player.method_7353(class_2561.method_43471("message.urquizujguns.sling.none").method_27692(class_124.field_1080), true);
            return;
        }
        // Spectators, dead players and players mid-use are ignored without a message.
        if (player.method_7325() || !player.method_5805() || player.method_6115()) {
            return;
        }
        class_1799 hand = player.method_6047();
        if (canHolster(hand)) {
            int free = firstEmpty(holder);
            if (free >= 0) {
                // there's a free back slot: park the weapon, hand goes empty
                holder.gunmod$setBack(free, hand.method_7972());
                player.method_6122(class_1268.field_5808, class_1799.field_8037);
            } else {
                // both slots full: slot 1 moves to slot 0, the held weapon
                // goes to slot 1 and the old slot-0 weapon comes to hand.
                class_1799 old0 = holder.gunmod$getBack(0);
                // old0 is read before slot 0 is overwritten; otherwise the slot-0 weapon would be
                // lost.
                holder.gunmod$setBack(0, holder.gunmod$getBack(1));
                holder.gunmod$setBack(1, hand.method_7972());
                player.method_6122(class_1268.field_5808, old0);
            }
            sound(player, 0.9f);
            return;
        }
        // This is reached only when the hand holds no holsterable weapon.
        int index = firstFull(holder);
        if (index < 0) {
            player.method_7353(class_2561.method_43471("message.urquizujguns.sling.empty").method_27692(class_124.field_1080), true);
            return;
        }
        // move a held non-weapon item into a free inventory slot first
        if (!hand.method_7960()) {
            // method_7376 returns -1 when no slot is free. In that case nothing has been changed
            // yet.
            int empty = player.method_31548().method_7376();
            if (empty < 0) {
                player.method_7353(class_2561.method_43471("message.urquizujguns.sling.full").method_27692(class_124.field_1061), true);
                return;
            }
            player.method_31548().method_5447(empty, hand.method_7972());
            player.method_6122(class_1268.field_5808, class_1799.field_8037);
        }
        // The back stack itself moves to the hand and its slot is then emptied.
        player.method_6122(class_1268.field_5808, holder.gunmod$getBack(index));
        holder.gunmod$setBack(index, class_1799.field_8037);
        sound(player, 1.15f);
    }

    private static int firstEmpty(SlingHolder holder) {
        for (int i = 0; i < SlingHolder.BACK_SLOTS; i++) {
            if (holder.gunmod$getBack(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    private static int firstFull(SlingHolder holder) {
        for (int i = 0; i < SlingHolder.BACK_SLOTS; i++) {
            if (!holder.gunmod$getBack(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null player excludes no one, so the acting player also hears the sound.
     */
    private static void sound(class_1657 player, float pitch) {
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14581, class_3419.field_15248, 0.9f, pitch);
    }
}
