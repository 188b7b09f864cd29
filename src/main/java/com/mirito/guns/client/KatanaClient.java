/*
 * Builds the first-person pose of a held katana for each frame and tracks the slash combo that
 * drives it. applyFirstPerson builds a matrix from guard, slash or inspection state, applies its
 * translation and normalized rotation to the matrix stack, and caches it in lastPose and lastSide.
 * armTransform and armTo then read that cache to aim an arm so its fist follows the blade. Slashes
 * start through onSwing or, when bettercombat is loaded, through the tick handler. Both paths go
 * through startSlash, which advances the shared combo counter and timestamps the hand.
 */
package com.mirito.guns.client;

import com.mirito.guns.item.KatanaItem;
import com.mirito.guns.sound.ModSounds;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class KatanaClient {

    /**
     * Grip pivot used by aboutGrip. BLADE_* is the axis the blade rolls around.
     */
    private static final float GX = 0.14f, GY = -0.40f, GZ = -0.95f;
    private static final float BLADE_X = 0.43193f;
    private static final float BLADE_Y = 0.86387f;
    private static final float BLADE_Z = -0.25916f;

    /**
     * Fist points are expressed in the katana pose space and moved by lastPose. Base points stay
     * fixed and are only mirrored and dropped.
     */
    private static final Vector3f FIST_TOP = new Vector3f(0.2141f, -0.25179f, -0.99446f);
    private static final Vector3f FIST_LOW = new Vector3f(0.06833f, -0.54335f, -0.907f);
    private static final Vector3f BASE_TOP = new Vector3f(1f, -0.9f, -0.5f);
    private static final Vector3f BASE_LOW = new Vector3f(-0.3f, -1.2f, -0.6f);

    /**
     * A mirrored pair: the x translation and the y and z quaternion components flip sign for the
     * left arm.
     */
    private static final Matrix4f INV_ARM_R = new Matrix4f()
        .translation(-0.822599f, -0.244719f, -0.792100f)
        .rotate(new Quaternionf(0.116986f, -0.671149f, 0.464716f, 0.565608f));
    private static final Matrix4f INV_ARM_L = new Matrix4f()
        .translation(0.822599f, -0.244719f, -0.792100f)
        .rotate(new Quaternionf(0.116986f, 0.671149f, -0.464716f, 0.565608f));

    /**
     * Written by every applyFirstPerson call and read by armTransform, so arms follow whichever
     * katana was posed last.
     */
    private static final Matrix4f lastPose = new Matrix4f();
    private static float lastSide = 1f;

    private KatanaClient() {
    }

    public static final boolean BETTER_COMBAT = FabricLoader.getInstance().isModLoaded("bettercombat");

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            if (player == null || !BETTER_COMBAT) {
                return;
            }
            // Only the rising edge counts: a slash starts when swinging turns true while
            // the hand swing ticks are at most 1.
            boolean swinging = player.field_6252 && player.field_6279 <= 1;
            // Runs once per rising edge, and only when the main-hand item is a katana.
            if (swinging && !wasSwinging && player.method_6047().method_7909() instanceof KatanaItem) {
                // Hand 1 is used only when dual-wielding and the preferred hand is the off hand.
                startSlash(player, player.field_6266 == class_1268.field_5810 && isDual(player) ? 1 : 0);
            }
            wasSwinging = swinging;
        });
    }

    /**
     * Shared by both hands, so dual slashes continue one combo.
     */
    private static int combo = 0;
    private static boolean wasSwinging = false;
    private static final long SLASH_NANOS = 450_000_000L;
    /**
     * A start time of 0 marks the hand as idle.
     */
    private static final long[] slashStart = {0L, 0L};
    private static final int[] slashStep = {0, 0};
    private static boolean lastWasOffHand = false;

    /**
     * When dual-wielding, hands alternate on each call, starting with the off hand. Otherwise hand
     * 0 is always used and the toggle is left unchanged. The chosen hand is returned.
     */
    public static int onSwing(class_746 player) {
        int hand = 0;
        if (isDual(player)) {
            lastWasOffHand = !lastWasOffHand;
            hand = lastWasOffHand ? 1 : 0;
        }
        startSlash(player, hand);
        return hand;
    }

    public static boolean renderingFirstPersonArms = false;

    private static long lastSlashNanos = 0L;
    private static void startSlash(class_746 player, int hand) {
        long now = System.nanoTime();
        // After a gap of more than 1.2 s, combo is set to 2 so the increment below wraps to 0. A
        // fresh run therefore gives steps 0, 1, 2, 0 and so on.
        if (now - lastSlashNanos > 1_200_000_000L) {
            combo = 2;
        }
        lastSlashNanos = now;
        combo = (combo + 1) % 3;

        slashStep[hand] = combo;
        slashStart[hand] = System.nanoTime();
        // Pitch is 0.9 plus a random value scaled by 0.3.
        player.method_5783(ModSounds.KATANA_SWING, 0.7f, 0.9f + player.method_6051().method_43057() * 0.3f);
    }

    /** Swing progress 0..1 for the given hand, 0 when it is not slashing. */
    public static float slashProgress(int hand) {
        long start = slashStart[hand];
        if (start == 0L) return 0f;
        float p = (System.nanoTime() - start) / (float) SLASH_NANOS;
        // A finished slash clears its start, so later calls return 0 right away.
        if (p >= 1f) {
            slashStart[hand] = 0L;
            return 0f;
        }
        // The floor keeps a slash that has just started above 0, since 0 means idle.
        return Math.max(p, 0.0001f);
    }

    public static int slashStepOf(int hand) {
        return slashStep[hand];
    }

    public static int comboStep() {
        return combo;
    }

    /**
     * Guarding means the item currently in use is a katana.
     */
    public static boolean isGuarding(class_742 player) {
        return player.method_6115() && player.method_6030().method_7909() instanceof KatanaItem;
    }

    /**
     * Smoothstep on an input clamped to 0..1.
     */
    private static float ease(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    public static boolean isDual(class_742 player) {
        return player.method_6047().method_7909() instanceof KatanaItem
            && player.method_6079().method_7909() instanceof KatanaItem;
    }

    public static boolean offHandTurn() {
        return lastWasOffHand;
    }

    // Base pose of each katana when dual-wielding, mirrored for the left arm via side.
    private static final Vector3f DUAL_T = new Vector3f(0.36193f, 0.08713f, -0.22976f);
    private static final Quaternionf DUAL_Q =
        new Quaternionf(-0.141318f, 0.097156f, 0.088323f, 0.981218f);
    // Per-combo wind-up and end offsets for dual slashes at side=1:
    // {rz, ry, rx, dx, dy, dz, roll}.
    private static final float[][] DUAL_WIND = {
        {-25f, +10f, +25f, 0.05f, +0.08f, +0.04f, +30f},
        {-15f, +35f, +5f, 0.1f, 0.0f, +0.04f, +40f},
        {0f, 0f, +45f, 0.0f, +0.15f, +0.05f, 0f}
    };
    private static final float[][] DUAL_END = {
        {+70f, -10f, -35f, -0.12f, -0.1f, -0.08f, +80f},
        {+85f, -45f, -5f, -0.25f, -0.02f, -0.1f, +85f},
        {0f, 0f, -80f, 0.0f, -0.2f, -0.15f, 0f}
    };

    public static void applyFirstPerson(class_4587 matrices, class_742 player, class_1799 stack, class_1306 arm,
                                        float swingProgress, float tickDelta) {
        // side = 1 for the right arm and -1 otherwise; it mirrors x offsets and rotations for the
        // other arm.
        float side = arm == class_1306.field_6183 ? 1f : -1f;
        Matrix4f k = new Matrix4f();

        if (isDual(player)) {
            k.translate(DUAL_T.x * side, DUAL_T.y, DUAL_T.z);
            k.rotate(new Quaternionf(DUAL_Q.x, DUAL_Q.y * side, DUAL_Q.z * side, DUAL_Q.w));
            if (isGuarding(player)) {
                // The counter plus tickDelta is divided by 4, so the guard pose is fully blended
                // after 4 ticks. For example, 2 ticks with no partial tick gives ease(0.5) = 0.5.
                float p = ease((player.method_6048() + tickDelta) / 4f);
                k.translate(-0.080f * side * p, 0.120f * p, 0f);
                aboutGrip(k, side, 55f * p, -10f * p, 10f * p, 0f);
            } else if (swingProgress > 0f) {
                // The main arm is hand 0, which indexes slashStep.
                int hand = arm == player.method_6068() ? 0 : 1;
                // floorMod keeps the step inside the three table rows.
                int step = Math.floorMod(slashStep[hand], 3);
                float[] v = phases(swingProgress, DUAL_WIND[step], DUAL_END[step]);
                k.translate(v[3] * side, v[4], v[5]);
                aboutGrip(k, side, v[0], v[1], v[2], v[6]);
            } else {
                // Progress is -1 when no inspection is active, so inspect leaves k unchanged.
                inspect(k, side, InspectState.progress(player, stack), DUAL_INSPECT);
            }
        } else if (isGuarding(player) && player.method_6030() == stack) {
            float p = ease((player.method_6048() + tickDelta) / 4f);
            k.translate(-0.120f * side * p, 0.220f * p, 0.050f * p);
            aboutGrip(k, side, 100f * p, -10f * p, 15f * p, 0f);
        } else if (swingProgress > 0f) {
            float[] v = slash(swingProgress, slashStep[0]);
            k.translate(v[3] * side, v[4], v[5]);
            aboutGrip(k, side, v[0], v[1], v[2], v[6]);
        } else {
            inspect(k, side, InspectState.progress(player, stack), INSPECT);
        }

        lastPose.set(k);
        lastSide = side;
        Vector3f t = k.getTranslation(new Vector3f());
        // Only translation and normalized rotation reach the matrix stack. Any scale in k is
        // dropped.
        matrices.method_46416(t.x, t.y, t.z);
        matrices.method_22907(k.getNormalizedRotation(new Quaternionf()));
    }

    // {p, dx, dy, dz, rz, ry, rx, roll} — single-katana inspection keyframes.
    private static final float[][] INSPECT = {
        {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f},
        {0.14f, 0.15f, 0.25f, -0.05f, 115f, 0f, 0f, 0f},
        {0.36f, 0.05f, 0.27f, -0.05f, 118f, -8f, 0f, 0f},
        {0.48f, 0.08f, 0.26f, -0.05f, 116f, -4f, 0f, 90f},
        {0.60f, 0.10f, 0.25f, -0.05f, 114f, 0f, 0f, 90f},
        {0.70f, 0.04f, 0.10f, 0.04f, -10f, 0f, 30f, 0f},
        {0.77f, 0.10f, -0.08f, -0.04f, -50f, 0f, -50f, 0f},
        {0.88f, 0.10f, -0.07f, -0.04f, -48f, 0f, -46f, 0f},
        {1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f},
    };

    // {p, dx, dy, dz, rz, ry, rx, roll} — dual-wield inspection: each katana
    // rolls a full turn in place.
    private static final float[][] DUAL_INSPECT = {
        {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f},
        {0.15f, -0.04f, 0.06f, 0f, 20f, 0f, 10f, 0f},
        {0.45f, -0.04f, 0.06f, 0f, 20f, 0f, 10f, 360f},
        {0.58f, -0.04f, 0.06f, 0f, 20f, 0f, 10f, 360f},
        {0.70f, -0.08f, 0.12f, 0f, 55f, -10f, 10f, 360f},
        {0.84f, -0.08f, 0.12f, 0f, 55f, -10f, 10f, 360f},
        {1f, 0f, 0f, 0f, 0f, 0f, 0f, 360f},
    };

    /**
     * Finds the segment whose end key is the first at or after p, capped at the last pair so
     * keys[i + 1] always exists. For example, with INSPECT and p = 0.5, the search stops at i = 3
     * (0.48 to 0.60). That gives t = ease(0.02 / 0.12), about 0.074, before each of the seven
     * values is interpolated.
     */
    private static void inspect(Matrix4f k, float side, float p, float[][] keys) {
        if (p < 0f) return;
        int i = 0;
        while (i < keys.length - 2 && p > keys[i + 1][0]) i++;
        float[] a = keys[i];
        float[] b = keys[i + 1];
        float t = ease((p - a[0]) / (b[0] - a[0]));
        float[] v = new float[7];
        for (int j = 0; j < 7; j++) v[j] = class_3532.method_16439(t, a[j + 1], b[j + 1]);

        k.translate(v[0] * side, v[1], v[2]);
        aboutGrip(k, side, v[3], v[4], v[5], v[6]);
    }

    // Rotates about the grip point, rolling around the blade axis.
    private static void aboutGrip(Matrix4f k, float side, float rz, float ry, float rx, float roll) {
        // Translating to the grip, rotating, then translating back pivots every rotation about the
        // grip. Angles are in degrees, and 0.017453292 converts them to radians.
        k.translate(GX * side, GY, GZ);
        k.rotateZ(rz * side * 0.017453292f);
        k.rotateY(ry * side * 0.017453292f);
        // Unlike the other angles, rx is not mirrored by side.
        k.rotateX(rx * 0.017453292f);
        k.rotate(roll * side * 0.017453292f, BLADE_X * side, BLADE_Y, BLADE_Z);
        k.translate(-GX * side, -GY, -GZ);
    }

    // Per-combo wind-up and end offsets for single slashes:
    // {rz, ry, rx, dx, dy, dz, roll}.
    private static final float[][] WIND = {
        {-35f, 10f, 30f, 0.12f, 0.14f, 0.08f, 40f},
        {-10f, 40f, 10f, 0.22f, 0.02f, 0.08f, 40f},
        {0f, 0f, 45f, 0.02f, 0.18f, 0.06f, 0f},
    };
    private static final float[][] END = {
        {125f, -10f, -12f, -0.32f, -0.18f, -0.10f, 90f},
        {100f, -50f, -10f, -0.45f, -0.02f, -0.14f, 90f},
        {0f, 0f, -85f, -0.02f, -0.22f, -0.18f, 0f},
    };

    private static float[] slash(float p, int step) {
        int i = Math.floorMod(step, 3);
        return phases(p, WIND[i], END[i]);
    }

    /**
     * Three phases: 0 to 0.25 eases from rest to wind, 0.25 to 0.55 eases from wind to end, and
     * 0.55 to 1 eases from end back to rest. Values match at each boundary. At p = 0.4, a =
     * ease(0.5) = 0.5, halfway between wind and end.
     */
    private static float[] phases(float p, float[] wind, float[] end) {
        float[] out = new float[7];
        if (p < 0.25f) {
            float a = ease(p / 0.25f);
            for (int i = 0; i < 7; i++) out[i] = wind[i] * a;
        } else if (p < 0.55f) {
            float a = ease((p - 0.25f) / 0.30f);
            for (int i = 0; i < 7; i++) out[i] = class_3532.method_16439(a, wind[i], end[i]);
        } else {
            float a = ease((p - 0.55f) / 0.45f);
            for (int i = 0; i < 7; i++) out[i] = end[i] * (1f - a);
        }
        return out;
    }

    /**
     * equipProgress lowers both points by 0.6 per unit, so 0.5 drops them by 0.3.
     */
    public static Matrix4f armTransform(class_1306 arm, boolean upper, float equipProgress) {
        float side = lastSide;
        Vector3f f0 = upper ? FIST_TOP : FIST_LOW;
        Vector3f b0 = upper ? BASE_TOP : BASE_LOW;
        float drop = -0.6f * equipProgress;
        Vector3f fist = lastPose.transformPosition(new Vector3f(f0.x * side, f0.y + drop, f0.z));
        Vector3f base = new Vector3f(b0.x * side, b0.y + drop, b0.z);
        return armTo(arm, fist, base);
    }

    /**
     * Builds an orthonormal basis with u pointing from base to fist and x perpendicular to u and
     * the z axis. It rotates a fixed local point, shifts the result so that point lands on the
     * fist, then multiplies by the per-arm matrix.
     */
    public static Matrix4f armTo(class_1306 arm, Vector3f fist, Vector3f base) {
        boolean right = arm == class_1306.field_6183;
        Vector3f u = new Vector3f(fist).sub(base).normalize();
        Vector3f x = new Vector3f(u).cross(0f, 0f, 1f).normalize();
        Vector3f z = new Vector3f(x).cross(u);
        Matrix3f r = new Matrix3f(x, u, z);
        Vector3f fp = r.transform(new Vector3f(right ? -0.0625f : 0.0625f, 0.5625f, 0f));
        Matrix4f des = new Matrix4f().set(r).setTranslation(fist.x - fp.x, fist.y - fp.y, fist.z - fp.z);
        return des.mul(right ? INV_ARM_R : INV_ARM_L);
    }

    /**
     * Applies a matrix the same way applyFirstPerson does: translation first, then normalized
     * rotation.
     */
    public static void applyRigid(class_4587 matrices, Matrix4f m) {
        Vector3f t = m.getTranslation(new Vector3f());
        matrices.method_46416(t.x, t.y, t.z);
        matrices.method_22907(m.getNormalizedRotation(new Quaternionf()));
    }
}
