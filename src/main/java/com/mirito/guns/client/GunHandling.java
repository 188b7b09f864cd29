package com.mirito.guns.client;

import com.mirito.guns.gun.GunData;
import com.mirito.guns.gun.GunMechanics;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.network.ModPackets;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Client-side gun handling feel: the draw animation played whenever the player
 * switches weapons, the sprint pose (running lowers the weapon), the selector-flick
 * when cycling fire modes, and the mode-select key.
 */
public final class GunHandling {

    private GunHandling() {
    }

    private static int lastSlot = -1;
    private static class_1792 lastItem;
    private static long drawStartNanos;
    private static int drawTicks;
    private static float sprint;
    private static float prevSprint;
    private static long selectNanos;
    private static int queuedFire;
    private static long cycledShot;
    /** Ticks during which sprinting is suppressed after a trigger pull. */
    private static int noSprint;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(GunHandling::tick);
    }

    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        // With no player, state resets so the next world starts without a stale draw or a queued
        // shot.
        if (player == null) {
            lastSlot = -1;
            lastItem = null;
            prevSprint = sprint = 0f;
            queuedFire = 0;
            return;
        }

        class_1799 stack = player.method_6047();
        GunStats stats = GunItem.statsOf(stack);
        int slot = player.method_31548().field_7545;
        // Any change of slot or held item type counts as a switch and drops queued and burst fire.
        if (slot != lastSlot || stack.method_7909() != lastItem) {
            // Draw animation only when switching to a gun from another item.
            drawTicks = stats == null || lastItem == null ? 0 : GunMechanics.drawTicks(stats.id());
            drawStartNanos = System.nanoTime();
            lastSlot = slot;
            lastItem = stack.method_7909();
            queuedFire = 0;
            ClientGunController.cancelBurst();
        }

        // Sprint pose: ramp toward 1 while sprinting with a gun, back to 0 otherwise.
        // Suppressed right after firing.
        boolean wantSprint = stats != null && player.method_5624()
                && !AimState.isAimingInput()
                && !GunData.isReloading(stack) && !isDrawing()
                && ClientGunController.millisSinceLocalShot() > 350f
                && InspectState.progress(player, stack) < 0f;
        prevSprint = sprint;
        // Moves 35% of the remaining gap each tick: 0 → 0.35 → 0.58 → 0.73. Snapping below 0.002
        // lets it settle exactly at 0.
        sprint += ((wantSprint ? 1f : 0f) - sprint) * 0.35f;
        if (Math.abs(sprint) < 0.002f) {
            sprint = 0f;
        }

        // Count down the just-fired sprint lockout.
        if (noSprint > 0) {
            noSprint--;
        }

        // Queued input-buffered trigger pull (see queueFire()): fires once sprint has
        // eased out.
        if (queuedFire > 0) {
            // The buffer lasts 8 ticks. From full sprint the pose goes 1 → 0.65 → 0.42 → 0.27, so
            // the shot fires on the third tick. If the pose never drops under 0.3 in time, the
            // pull is dropped.
            queuedFire--;
            if (stats != null && sprint < 0.3f) {
                queuedFire = 0;
                ClientGunController.onTriggerPulled(client, player, stack, false);
            }
        }

        // Advance trigger-held bursts once per client tick.
        ClientGunController.tickBurst(client);

        // Fire-mode cycling: ask the server to advance the mode and preview the result locally.
        while (ModKeyBindings.FIRE_SELECT.method_1436()) {
            if (stats == null) {
                continue; // not holding a gun; key ignored
            }
            List<GunMechanics.FireSelect> modes = GunMechanics.fireModes(stats);
            if (modes.size() < 2 || !ClientPlayNetworking.canSend(ModPackets.FIRE_SELECT)) {
                player.method_7353(class_2561.method_43471("message.urquizujguns.fire_mode_single").method_27692(class_124.field_1080), true);
                continue; // one mode only, or the server can't take the request
            }
            ClientPlayNetworking.send(ModPackets.FIRE_SELECT, PacketByteBufs.empty());
            // Viewmodel preview: show the mode this press selects (next in cycle), with
            // the selector-flick. The server is authoritative.
            int index = modes.indexOf(GunMechanics.fireMode(stack, stats));
            GunMechanics.FireSelect next = modes.get((index + 1) % modes.size());
            player.method_7353(class_2561.method_43469("message.urquizujguns.fire_mode", class_2561.method_43471(next.key())).method_27692(class_124.field_1054), true);
            player.method_5783(class_3417.field_15015.comp_349(), 0.25f, 1.9f);
            selectNanos = System.nanoTime();
            ClientGunController.cancelBurst();
            InspectState.cancel();
        }

        // Bolt/pump cycling sound once per shot, after the cycle start delay, while ammo remains.
        if (stats != null && cycles(stats)
                && ClientGunController.localShotSeed() != cycledShot
                && ClientGunController.millisSinceLocalShot() > cycleStartMs(stats)) {
            // Recorded before the ammo check, so a shot that empties the gun never plays a cycle
            // later.
            cycledShot = ClientGunController.localShotSeed();
            if (ClientGunController.displayedAmmo(stack) > 0) {
                // The pump is pitched lower than the bolt.
                player.method_5783(class_3417.field_14626, 0.55f,
                        "pump_shotgun".equals(stats.id()) ? 0.85f : 1.35f);
            }
        }
    }

    /** Called when a trigger pull starts: suppresses sprint for a few ticks. */
    public static void onTrigger() {
        // Eight client ticks of lockout, counted down in tick().
        noSprint = 8;
    }

    /** Whether this client just fired — sprinting is suppressed. */
    public static boolean blockSprint() {
        return noSprint > 0;
    }

    /** Input-buffers a trigger pull for a few ticks, fired once the sprint pose eases out. */
    public static void queueFire() {
        // Eight ticks of buffering; tick() clears it early once the shot fires.
        queuedFire = 8;
    }

    /** True while the draw animation is playing. */
    public static boolean isDrawing() {
        return drawProgress() < 1f;
    }

    /** 0 (just drawn) .. 1 (ready). 1 when no animation applies. */
    public static float drawProgress() {
        if (drawTicks <= 0) {
            return 1f;
        }
        // Uses 50 ms per tick, so a 10-tick draw lasts 500 ms.
        return class_3532.method_15363((System.nanoTime() - drawStartNanos) / (drawTicks * 50_000_000f), 0f, 1f);
    }

    /** Eased sprint-pose amount (0 hip-ready .. 1 fully sprint-lowered). */
    public static float sprintPose(float partialTick) {
        float s = class_3532.method_16439(partialTick, prevSprint, sprint);
        return s * s * (3f - 2f * s); // smoothstep
    }

    /** 0..1..0 flick envelope right after a fire-mode select. */
    public static float selectFlick() {
        float t = (System.nanoTime() - selectNanos) / 250_000_000f; // 250ms
        // Sine over 0..π peaks at 125 ms. Before any select, selectNanos is 0, so t is large and
        // the flick is 0.
        return t < 0f || t > 1f ? 0f : class_3532.method_15374(t * 3.1415927f);
    }

    /** Whether the gun cycles a bolt or pump after each shot. */
    public static boolean cycles(GunStats stats) {
        return "sniper_rifle".equals(stats.id()) || "pump_shotgun".equals(stats.id());
    }

    /** Ms after each recorded shot before the cycle animation and sound start. */
    private static float cycleStartMs(GunStats stats) {
        // The pump starts sooner than the bolt.
        return "pump_shotgun".equals(stats.id()) ? 160f : 260f;
    }

    /**
     * Progress 0..1 of the bolt/pump cycle after a shot, or -1 when no cycle is in
     * progress.
     */
    public static float cycleProgress(GunStats stats, class_1799 stack) {
        if (!cycles(stats) || ClientGunController.displayedAmmo(stack) <= 0) {
            return -1f;
        }
        float start = cycleStartMs(stats);
        // The cycle ends 60 ms before the next shot is due. Example: a 20-tick pump gives 1000 −
        // 160 − 60 = 780 ms.
        float length = stats.fireIntervalTicks() * 50f - start - 60f;
        float p = (ClientGunController.millisSinceLocalShot() - start) / length;
        // Outside the window, including before the start delay, the result is −1 rather than a
        // clamped value.
        return p < 0f || p >= 1f ? -1f : p;
    }
}
