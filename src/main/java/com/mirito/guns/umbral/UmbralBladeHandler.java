/*
 * Runs the server side of the umbral blade: summon moves the held blade item out of the main hand
 * into a new blade entity, strike and strikeAll aim once and send circling blades at the result,
 * and recall calls startRecall on every active blade. Blade lists come fresh from
 * UmbralBladeEntity.activeFor on each call. strike keeps a per-player side in NEXT_SIDE so
 * consecutive single strikes alternate slot parity. register must be called once so that entry and
 * the player's blades are dealt with on disconnect.
 */
package com.mirito.guns.umbral;

import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;
import com.mirito.guns.util.GunRaycast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public final class UmbralBladeHandler {
    private UmbralBladeHandler() {
    }

    public static void register() {
        // The owner's blades are handed to UmbralBladeEntity first, then the side entry is removed
        // so the map keeps no entry for a departed player.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UmbralBladeEntity.onOwnerDisconnect(handler.field_14140);
            NEXT_SIDE.remove(handler.field_14140.method_5667());
        });
    }

    public static void summon(class_3222 player) {
        class_1799 stack = player.method_6047();
        // Summoning needs the blade item in the main hand and a living non-spectator player. The
        // cap counts every active blade, not only circling ones, and a refused call returns
        // silently.
        if (!stack.method_31574(ModItems.UMBRAL_BLADE) || player.method_7325()
                || !player.method_5805() || UmbralBladeEntity.activeFor(player).size() >= UmbralBladeEntity.MAX_BLADES) return;
        // The stack is duplicated before the hand is emptied, so the blade entity receives the
        // item with its data while the player no longer holds it.
        class_1799 stored = stack.method_7972();
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        UmbralBladeEntity.summon(player, stored);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.UMBRAL_SUMMON, class_3419.field_15248, 1.0f, 1.0f);
    }

    /**
     * Per player, the slot parity the next single strike prefers, so strikes alternate sides.
     */
    private static final Map<UUID, Integer> NEXT_SIDE = new HashMap<>();

    /**
     * Sends exactly one circling blade, preferring the lowest slot on the expected side and falling
     * back to the first circling blade.
     */
    public static void strike(class_3222 player, float yaw, float pitch) {
        // A single strike needs an empty main hand, so a player still holding the item cannot send
        // a blade this way.
        if (!player.method_6047().method_7960()) return;
        // side is 0 or 1. With circling blades in slots 1, 2 and 4 and side 0, slot 2 is chosen
        // and NEXT_SIDE becomes 1, so the next call prefers slot 1.
        int side = NEXT_SIDE.getOrDefault(player.method_5667(), 0);
        UmbralBladeEntity selected = null;
        UmbralBladeEntity fallback = null;
        for (UmbralBladeEntity blade : UmbralBladeEntity.activeFor(player)) {
            if (blade.state() != UmbralBladeEntity.ORBIT) continue;
            // fallback is the first ORBIT blade in list order, used when no circling blade has the
            // wanted parity.
            if (fallback == null) fallback = blade;
            if (blade.slot() % 2 == side && (selected == null || blade.slot() < selected.slot())) {
                selected = blade;
            }
        }
        if (selected == null) selected = fallback;
        if (selected == null) return;
        // Parity flips from the blade actually used, so a fallback strike also sets the next side
        // opposite to it.
        NEXT_SIDE.put(player.method_5667(), 1 - selected.slot() % 2);
        GunRaycast.GunHit hit = aim(player, yaw, pitch);
        selected.startStrike(hit.entity(), hit.position());
    }

    /**
     * Launches every circling blade; when no entity is hit, each blade gets its own random scatter
     * around the aimed point.
     */
    public static void strikeAll(class_3222 player, float yaw, float pitch) {
        GunRaycast.GunHit commonAim = aim(player, yaw, pitch);
        int launched = 0;
        for (UmbralBladeEntity blade : UmbralBladeEntity.activeFor(player)) {
            if (blade.state() != UmbralBladeEntity.ORBIT) continue;
            // On an entity hit every blade targets the same point. Otherwise each blade is offset
            // by a random value in [-0.6, 0.6) on both horizontal axes and [-0.4, 0.4) vertically,
            // since each random in [0, 1) is shifted by 0.5 and scaled.
            class_243 strikeTarget = commonAim.entity() != null ? commonAim.position()
                    : commonAim.position().method_1031(
                            (player.method_6051().method_43058() - 0.5) * 1.2,
                            (player.method_6051().method_43058() - 0.5) * 0.8,
                            (player.method_6051().method_43058() - 0.5) * 1.2);
            if (blade.startStrike(commonAim.entity(), strikeTarget)) launched++;
        }
        // The hand swing plays only when at least one startStrike call reports success.
        if (launched > 0) {
            player.method_23667(class_1268.field_5808, true);
        }
    }

    /**
     * Spread is zero, so the client yaw and pitch are used exactly once validatedDirection accepts
     * them, and the cast stops at STRIKE_RANGE.
     */
    private static GunRaycast.GunHit aim(class_3222 player, float yaw, float pitch) {
        class_243 origin = player.method_33571();
        class_243 direction = GunRaycast.validatedDirection(player, yaw, pitch, 0, player.method_6051());
        return GunRaycast.cast(player.method_37908(), player, origin, direction,
                UmbralBladeEntity.STRIKE_RANGE);
    }

    /**
     * Recall goes to every active blade whatever its state.
     */
    public static void recall(class_3222 player) {
        for (UmbralBladeEntity blade : UmbralBladeEntity.activeFor(player)) {
            blade.startRecall();
        }
    }
}
