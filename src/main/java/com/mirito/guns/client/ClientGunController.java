package com.mirito.guns.client;

import com.mirito.guns.gun.AmmoHelper;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.gun.InfiniteAmmo;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.network.ModPackets;
import com.mirito.guns.skin.WeaponSkins;
import com.mirito.guns.sound.ModSounds;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** Client-side gun input handling: per-mode fire rules, reloads, local shot timing, and the
 *  client-side magazine prediction (see the notes on the fields). */
public final class ClientGunController {

    /** No ammo sync within this many ticks (refused fire / lost packet) → drop the pending shots. */
    private static final long PREDICTION_TIMEOUT_TICKS = 20;

    private ClientGunController() {}

    private static boolean hasTriggered = false;
    private static long lastTriggerTick = 0;
    private static long lastShotNanos = 0;
    private static boolean hasShot = false;

    /** Magazine prediction. The server's ammo count reaches the client a round trip after the shot,
     *  so the display is debited as soon as a fire request goes out and reset when a changed count
     *  syncs. With infinite ammo the display just shows a full magazine instead. */
    private static int lastSyncedAmmo = -1;
    private static int pendingShots = 0;
    private static long pendingSinceTick = 0;

    /** Rounds left in the current burst. */
    private static int burstLeft = 0;

    /** Applies the fire mode's rules to a trigger pull and fires when allowed. */
    public static void onTriggerPulled(class_310 mc, class_746 player, class_1799 stack, boolean held) {
        class_638 world = mc.field_1687;
        GunStats stats = GunItem.statsOf(stack);
        if (world != null && stats != null && !GunHandling.isDrawing()) {
            // A reloading gun can't fire — except a shell-by-shell loader that already has rounds loaded.
            if (GunData.isReloading(stack) && (!GunMechanics.loadsShells(stats) || displayedAmmo(stack) <= 0)) return;
            GunMechanics.FireSelect mode = GunMechanics.fireMode(stack, stats);
            // Only AUTO keeps firing while held; the other modes need a fresh press.
            if (held && mode != GunMechanics.FireSelect.AUTO) return;

            GunHandling.onTrigger(); // notified even when the shot is refused

            // While sprinting the trigger doesn't fire: it stops the sprint, and a fresh press
            // queues a shot for when the gun is raised.
            if (GunHandling.sprintPose(1f) > 0.3f) {
                player.method_5728(false);
                // Only a fresh press queues a shot; a held AUTO key just drops the sprint.
                if (!held) GunHandling.queueFire();
                return;
            }

            // Burst triggers once per pull and an in-progress burst owns the rest (tickBurst drives it).
            if (mode == GunMechanics.FireSelect.BURST) {
                // The burst is armed only if the first round's request went out. tickBurst then
                // fires the other two.
                if (burstLeft <= 0 && tryFire(mc, player, stack, stats)) burstLeft = 2; // 3 total rounds
                return;
            }
            tryFire(mc, player, stack, stats);
        }
    }

    /** Fires the burst's remaining rounds, one attempt per call. */
    public static void tickBurst(class_310 mc) {
        class_746 player = mc.field_1724;
        if (burstLeft <= 0 || player == null) return;
        class_1799 stack = player.method_6047();
        GunStats stats = GunItem.statsOf(stack);
        if (stats == null || GunData.isReloading(stack) || displayedAmmo(stack) <= 0) {
            burstLeft = 0; // gun can't keep firing: abandon the rest of the burst
            return;
        }
        // burstLeft only counts down on a successful request, so a round blocked by the fire
        // interval is retried on the next call.
        if (tryFire(mc, player, stack, stats) && --burstLeft <= 0) {
            // Push the cooldown 5 ticks out after the burst's last round.
            lastTriggerTick += 5;
        }
    }

    public static void cancelBurst() {
        burstLeft = 0;
    }

    /** Sends a fire request to the server, enforcing the fire interval and heat lockout locally.
     *  Returns true when the request went out (a dry click included). */
    private static boolean tryFire(class_310 mc, class_746 player, class_1799 stack, GunStats stats) {
        class_638 world = mc.field_1687;
        long tick = world.method_8510();

        // Sanity check: if the world time jumped backwards drastically, reset the counter.
        if (hasTriggered && lastTriggerTick - tick > 100) hasTriggered = false;

        // Example: with an interval of 3, a shot at tick 100 blocks the next until tick 103.
        if (hasTriggered && tick - lastTriggerTick < stats.fireIntervalTicks()) return false;

        // A locked-out heatsink never even sends the request.
        if (GunMechanics.heats(stats) && GunMechanics.isOverheated(stack, tick)) return false;
        // A failed send leaves the cooldown and prediction untouched, so the next pull can try
        // again at once.
        if (!ClientNetworking.sendFire(player.method_36454(), player.method_36455(), AimState.isAimed())) return false;

        InspectState.cancel(); // inspect ends once the fire request is away
        hasTriggered = true;
        lastTriggerTick = tick;
        // Empty mag: play the dry click locally and end any burst.
        if (displayedAmmo(stack) <= 0) {
            world.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GUN_EMPTY, class_3419.field_15248, 0.8f, 1.0f);
            burstLeft = 0;
            return true;
        }
        // pendingSinceTick moves with every shot, so the timeout counts from the latest
        // unconfirmed one.
        pendingShots++; // predict the loss in the ammo display (see the field docs for the why)
        pendingSinceTick = tick;

        // Play the shot sound locally right away.
        world.method_43128(player, player.method_23317(), player.method_23320(), player.method_23321(),
                Attachments.shootSound(stack, stats), class_3419.field_15248,
                Attachments.shootVolume(stack, stats), 0.95f + world.field_9229.method_43057() * 0.1f);
        lastShotNanos = System.nanoTime();
        hasShot = true;

        // Camera-only recoil: aimed shots get 40% of the hip kick, further scaled by the sight's
        // FOV multiplier; attachments scale it in both cases.
        boolean aimed = AimState.isAimed();
        // Example: aimed with a 0.8 FOV multiplier and attachment scale 1, pitch scale is 0.32 and
        // yaw scale 0.112.
        float scale = (aimed ? 0.4f * AimState.fovMultiplier(stack) : 1f) * Attachments.cameraRecoilScale(stack);
        // When aimed, horizontal jitter is damped harder than vertical.
        float yawScale = aimed ? scale * 0.35f : scale;
        CameraRecoil.kick(player, stats.cameraRecoilPitch() * scale,
                stats.cameraRecoilYaw() * yawScale, aimed);
        return true;
    }

    /** Drains queued key presses (reload, attachments, sling, inspect) at the end of the client tick. */
    public static void onEndTick(class_310 mc) {
        class_746 player = mc.field_1724;
        // A predicted shot that no sync confirmed in time was refused or lost: stop hiding ammo behind it.
        if (player != null && mc.field_1687 != null && pendingShots > 0
                && mc.field_1687.method_8510() - pendingSinceTick > PREDICTION_TIMEOUT_TICKS) {
            pendingShots = 0;
        }
        // Drain ALL queued presses, not just one: two quick taps can both land between end-of-tick passes.
        while (ModKeyBindings.RELOAD.method_1436()) {
            // continue, not break, so the remaining queued presses are still consumed and don't
            // fire later.
            if (player == null) continue;
            class_1799 stack = player.method_6047();
            GunStats stats = GunItem.statsOf(stack);
            // A reload is requested only when the gun isn't reloading and the magazine isn't full.
            if (stats != null && !GunData.isReloading(stack) && GunData.getAmmo(stack) < GunData.magazineSize(stack)) {
                // Out of reserve ammo: tell the player instead of requesting a reload.
                if (!AmmoHelper.hasInfiniteReserve(player) && AmmoHelper.countReserve(player, stats.ammo()) <= 0) {
                    player.method_7353(class_2561
                            .method_43469("message.urquizujguns.no_ammo", stats.ammo().method_7848())
                            .method_27692(class_124.field_1061), true);
                    continue;
                }
                InspectState.cancel();
                ClientNetworking.sendReload();
            }
        }
        while (ModKeyBindings.ATTACHMENTS.method_1436()) {
            if (player == null) continue;
            // No weapon id = nothing to attach: say so instead of opening the panel.
            if (WeaponSkins.weaponId(player.method_6047()) == null) {
                player.method_7353(class_2561.method_43471("message.urquizujguns.no_attachments")
                        .method_27692(class_124.field_1080), true);
                continue;
            }
            InspectState.cancel();
            ClientNetworking.sendOpenAttachments();
        }
        while (ModKeyBindings.SLING.method_1436()) {
            if (player != null && ClientPlayNetworking.canSend(ModPackets.SLING_TOGGLE)) {
                ClientPlayNetworking.send(ModPackets.SLING_TOGGLE, PacketByteBufs.empty());
            }
        }
        while (ModKeyBindings.INSPECT.method_1436()) {
            if (player != null) InspectState.start(player);
        }
    }

    /**
     * The magazine count to display for a weapon. Except for the main-hand stack this is just the
     * synced count; in the main hand it is the synced count minus shots the server hasn't confirmed yet.
     */
    public static int displayedAmmo(class_1799 stack) {
        int serverAmmo = GunData.getAmmo(stack);
        class_746 player = class_310.method_1551().field_1724;
        // Identity check: only the exact main-hand stack instance gets the prediction.
        if (player == null || player.method_6047() != stack) return serverAmmo;
        if (InfiniteAmmo.has(player)) {
            pendingShots = 0; // the server can never declare dry, so nothing would ever undo the debit
            return GunData.magazineSize(stack);
        }
        // Clear the prediction only when the synced count changes.
        if (serverAmmo != lastSyncedAmmo) {
            lastSyncedAmmo = serverAmmo;
            pendingShots = 0;
        }
        // Clamped so the display never goes below zero.
        return Math.max(0, serverAmmo - pendingShots);
    }

    /** System.nanoTime() of the last locally fired shot. */
    public static long localShotSeed() {
        return lastShotNanos;
    }

    public static float millisSinceLocalShot() {
        // MAX_VALUE before any shot, so a time-since-shot check reads as long ago.
        if (!hasShot) return Float.MAX_VALUE;
        return (System.nanoTime() - lastShotNanos) / 1_000_000f;
    }

}
