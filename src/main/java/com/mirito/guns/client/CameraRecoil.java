package com.mirito.guns.client;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/** Camera-only recoil — kicks the player's vanilla view and eases it back out. */
public final class CameraRecoil {

    /**
     * Written by kick and drained by onFrame; a negative value is never drained.
     */
    private static float pendingRecovery; // positive = view currently kicked UP, owed downward
    private static float pendingYawRecovery; // signed yaw kick, eased back toward 0
    private static long lastFrameNanos;

    private CameraRecoil() {}

    public static void register() {
        WorldRenderEvents.START.register(context -> onFrame());
    }

    /** pitch: degrees UP; yaw: max HORIZONTAL jitter amplitude. aimed recovers a larger share of the kick. */
    public static void kick(class_1657 player, float pitch, float yaw, boolean aimed) {
        // Slight per-shot variation so a sprayed gun doesn't climb on an exact ladder.
        float pitchKick = pitch * (0.9f + player.method_6051().method_43057() * 0.2f);
        // Maps the 0..1 draw onto -1..1, so the sideways jitter goes either way, up to yaw
        // degrees.
        float yawKick = (player.method_6051().method_43057() * 2f - 1f) * yaw;
        // rotate returns the pitch change after clamping to ±90, so only what actually moved is
        // owed back.
        float applied = rotate(player, -pitchKick, yawKick);
        float recovery = aimed ? 0.92f : 0.65f;
        // applied is negative for an upward kick, so the debt grows positive. Example: a 2°
        // applied kick owes 1.3° from the hip or 1.84° aimed.
        pendingRecovery += -applied * recovery;
        pendingYawRecovery += -yawKick * recovery;
    }

    private static void onFrame() {
        long now = System.nanoTime();
        // The first frame has no previous timestamp and gets 0 ms. Longer gaps are capped at 100
        // ms so a stall doesn't repay the whole debt at once.
        float dtMs = lastFrameNanos == 0 ? 0f : Math.min(100f, (now - lastFrameNanos) / 1_000_000f);
        lastFrameNanos = now;

        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            // With no player the debt is dropped so it isn't applied to a later view.
            pendingRecovery = pendingYawRecovery = 0f;
            return;
        }
        if (pendingRecovery <= 0f && pendingYawRecovery == 0f) return;
        // 70 ms time constant. Example: a 16 ms frame gives k ≈ 0.20.
        float k = 1f - (float) Math.exp(-dtMs / 70f); // framerate-independent
        // Below 0.02° the rest is paid at once, so the debt reaches exactly zero instead of
        // shrinking forever.
        float step = pendingRecovery < 0.02f ? pendingRecovery : pendingRecovery * k;
        float yawStep = Math.abs(pendingYawRecovery) < 0.02f ? pendingYawRecovery : pendingYawRecovery * k;
        rotate(player, Math.max(0f, step), yawStep); // recovery only ever pulls the view back down
        pendingRecovery -= step;
        pendingYawRecovery -= yawStep;
    }

    /** Rotates the current and previous view angles together so the change shows without interpolation. */
    private static float rotate(class_1657 player, float pitchDelta, float yawDelta) {
        float oldPitch = player.method_36455();
        float newPitch = class_3532.method_15363(oldPitch + pitchDelta, -90f, 90f);
        float applied = newPitch - oldPitch;
        player.method_36457(newPitch);
        player.field_6004 += applied;
        player.method_36456(player.method_36454() + yawDelta);
        player.field_5982 += yawDelta;
        return applied;
    }
}
