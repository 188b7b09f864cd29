package com.mirito.guns.gun;

import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Reload server-side logic: starts the reload if the player has reserve ammo of the right type
 * (reserve is only consumed when the reload completes — shell-by-shell for the pump shotgun)
 * and completes it when the data stored on the stack dictates.
 */
public final class ReloadHandler {
    /** Grace window past the end tick before an unfinished reload is dropped. */
    private static final long STALE_RELOAD_TICKS = 10L;

    private ReloadHandler() {
    }

    /** Starts reloading the held gun if it is not full and reserve ammo is available. */
    public static void tryStartReload(class_3222 player) {
        // Dead players and spectators cannot reload.
        if (!player.method_5805() || player.method_7325()) return;

        class_1799 stack = player.method_6047();
        GunStats stats = GunItem.statsOf(stack);
        if (stats == null) return;

        // Nothing happens when already reloading or when the magazine is already full.
        if (GunData.isReloading(stack) || GunData.getAmmo(stack) >= GunData.magazineSize(stack)) {
            return;
        }

        if (!AmmoHelper.hasInfiniteReserve(player) && AmmoHelper.countReserve(player, stats.ammo()) <= 0) { // avoids pointless reloads (and feedback spam)
            player.method_7353(
                    class_2561.method_43469("message.urquizujguns.no_ammo", stats.ammo().method_7848()).method_27692(class_124.field_1061),
                    true);
            return;
        }

        class_3218 level = player.method_51469();
        long now = level.method_8510();
        int ammoInMag = GunData.getAmmo(stack);
        boolean empty = ammoInMag <= 0;

        // Duration: attachments set the base time; the shell cycle is scaled by it.
        int baseTicks = Attachments.reloadTicks(stack, stats);
        int duration;
        int shells = 0;

        if (GunMechanics.loadsShells(stats)) {
            int needed = GunData.magazineSize(stack) - ammoInMag;
            shells = AmmoHelper.hasInfiniteReserve(player) ? needed
                    : Math.min(needed, AmmoHelper.countReserve(player, stats.ammo()));
            // Extras scale the cycle proportionally.
            duration = Math.max(1, Math.round((float) (GunMechanics.shellReloadTicks(shells, empty) * baseTicks) / stats.reloadTicks()));
        } else {
            // Tactical: reloading with rounds still in the mag is faster.
            duration = empty ? baseTicks : Math.max(1, Math.round(baseTicks * GunMechanics.TACTICAL_RELOAD));
        }

        GunData.startReload(stack, now, now + duration);
        GunData.setReloadInfo(stack, empty, shells);

        // Slower reload → lower pitch (the sound stretches with the duration).
        float pitch = Math.max(0.5f, Math.min(2.0f, (float) stats.reloadTicks() / duration));
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                stats.reloadSound(), class_3419.field_15248, 1.0f, pitch);
    }

    /** Per-tick reload progress: loads shells and finishes at the stored end time, or drops a stale reload. */
    public static void tickReload(class_1799 stack, GunStats stats, class_1937 level, class_1297 entity, boolean selected) {
        if (!GunData.isReloading(stack)) return;

        long now = level.method_8510();
        long start = GunData.getReloadStart(stack);
        long end = GunData.getReloadEnd(stack);
        // The reload stays live only while the gun is selected in the main hand and within
        // [start, end + 10]. Otherwise it is cleared, and bulk reloads consume nothing.
        boolean active = selected && now >= start && now <= end + STALE_RELOAD_TICKS;

        if (!(entity instanceof class_1657 player) || !active || player.method_6047() != stack) {
            GunData.clearReload(stack);
            return;
        }

        if (GunMechanics.loadsShells(stats)) {
            tickShells(stack, stats, player, now - start, end - start);
        }

        // Revolver: six empty casings drop out 20% into the reload.
        if ("revolver".equals(stats.id()) && now - start == Math.round((end - start) * 0.20D) && level instanceof class_3218 serverLevel) {
            for (int index = 0; index < 6; index++) {
                GunEffects.spawnCasing(serverLevel, player, player.method_5828(1.0F).method_1031(0, -0.6D, 0).method_1029(), false);
            }
        }

        if (now >= end) {
            finishReload(stack, stats, player);
        }
    }

    /**
     * Loads the shells that the reload cycle has "unlocked" (reserve consumed as they load) —
     * cadence proportional to the actual duration, computed from the elapsed and total ticks.
     */
    private static void tickShells(class_1799 stack, GunStats stats, class_1657 player, long elapsed, long total) {
        int shells = GunData.getReloadShells(stack);
        boolean empty = GunData.isEmptyReload(stack);

        // This is the number of real ticks per nominal tick of the stock shell schedule.
        float shellTicks = (float) total / GunMechanics.shellReloadTicks(shells, empty);
        // Each shell becomes due 6 nominal ticks into its 10-tick cycle. With 3 shells from empty
        // over 50 ticks, the first loads at elapsed 14, since (14 - 8) / 10 + 0.4 = 1.0.
        int due = (int) Math.floor((elapsed / shellTicks - GunMechanics.SHELL_INTRO_TICKS) / GunMechanics.SHELL_TICKS + 0.4F);
        due = Math.max(0, Math.min(shells, due));

        int loaded = GunData.getReloadLoaded(stack);
        // Loading stops at a full magazine or when the reserve yields nothing.
        while (loaded < due && GunData.getAmmo(stack) < GunData.magazineSize(stack)) {
            int got = AmmoHelper.hasInfiniteReserve(player) ? 1 : AmmoHelper.consume(player, stats.ammo(), 1);
            if (got <= 0) break;
            GunData.setAmmo(stack, GunData.getAmmo(stack) + 1);
            loaded++;
        }
        GunData.setReloadLoaded(stack, loaded);
    }

    /**
     * Completes the reload: for bulk (classic) guns, loads what there is available (only what
     * was consumed from the reserve); for shells, settles whatever remains and closes out.
     */
    private static void finishReload(class_1799 stack, GunStats stats, class_1657 player) {
        if (GunMechanics.loadsShells(stats)) {
            // A huge elapsed time over a total of 1 pushes due past every shell, so it clamps to
            // all remaining shells.
            tickShells(stack, stats, player, Long.MAX_VALUE / 4, 1L); // loads all the shells still pending
            GunData.clearReload(stack);
            return;
        }

        int ammoInMag = GunData.getAmmo(stack);
        int needed = GunData.magazineSize(stack) - ammoInMag;
        // consume may return fewer than needed; only what it returns is loaded.
        int loaded = AmmoHelper.hasInfiniteReserve(player) ? needed // infinite ammo: always full mag, nothing consumed
                : AmmoHelper.consume(player, stats.ammo(), needed);
        GunData.setAmmo(stack, ammoInMag + loaded);
        GunData.clearReload(stack);
    }
}
