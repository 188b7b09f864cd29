package com.mirito.guns.client;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/** Perlin-free procedural camera shake. Two channels: rumble and shock. */
public final class CameraShake {

    private static float rumble;       // smoothed view amount
    private static float rumbleTarget; // what we ease toward
    private static float shock;        // decays linearly
    private static long lastNanos;

    private CameraShake() {}

    /** Camera rumble. Max(), not sum — repeated calls don't stack the shake. */
    public static void rumble(float strength) {
        rumbleTarget = Math.max(rumbleTarget, class_3532.method_15363(strength, 0f, 1f));
    }

    /** Shock: instant kick, linear decay (felt quadratically). */
    public static void shock(float strength) {
        shock = Math.max(shock, class_3532.method_15363(strength, 0f, 1.5f));
    }

    /** Apply to the render stack; reads wall-clock time itself. */
    public static void apply(class_4587 matrices) {
        long now = System.nanoTime();
        // Seconds since the last call: 0 on the first call, at most 0.1.
        float dt = lastNanos == 0 ? 0f : Math.min(0.1f, (now - lastNanos) / 1_000_000_000f);
        lastNanos = now;

        // Eases rumble toward its target at about 6 per second. The min() keeps one step from
        // overshooting.
        rumble += (rumbleTarget - rumble) * Math.min(1f, dt * 6f);
        // The target drains 2 per second, so a full rumble dies out in 0.5 s unless it is
        // requested again.
        rumbleTarget = Math.max(0f, rumbleTarget - dt * 2f);
        shock = Math.max(0f, shock - dt * 0.7f); // a strength of 1 drains in ~1.4s

        float amount = rumble * 1.4f + shock * shock * 6f; // shock squared: small shocks stay subtle, big ones jolt
        // Below this the rotation wouldn't show, so the matrices are left untouched.
        if (amount < 0.01f) return;

        float t = now / 1_000_000_000f;
        // Sum of incommensurate sines per axis — visually noise-like, zero state, zero allocation.
        float pitch = (class_3532.method_15374(t * 37f) + 0.6f * class_3532.method_15374(t * 59f + 1.3f)) * amount;
        float yaw = (class_3532.method_15374(t * 31f + 2.1f) + 0.5f * class_3532.method_15374(t * 71f)) * amount;
        float roll = class_3532.method_15374(t * 23f + 0.7f) * amount * 0.8f;

        // Example: shock 1 alone gives amount 6, so pitch swings up to about ±9.6°.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
    }
}
