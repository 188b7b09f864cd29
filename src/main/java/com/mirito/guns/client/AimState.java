package com.mirito.guns.client;

import com.mirito.guns.gun.Attachments;
import com.mirito.guns.gun.GunData;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Estado de apuntado (ADS) compartido entre el tick (cliente) y el frame
 * render: el botón de apuntar se lee en {@link #tick} y la interpolación
 * corre por frame para la animación.
 */
public final class AimState {
    private AimState() {}

    /**
     * Raw progress, not the smoothed value, at which the weapon counts as aimed.
     */
    private static final float AIMED_THRESHOLD = 0.6f;
    private static boolean wantsAim;
    private static float progress;
    /**
     * 0 means no frame has been seen yet, so the first frame advances by 0.
     */
    private static long lastFrameNanos;
    /** Multiplicador de FOV del Cañón de Singularidad al apuntar del todo. */
    public static final float CANNON_FOV = 0.30f;

    public static void register() {
        // La interpolación corre al empezar cada frame; el botón se lee en el tick (ver tick()).
        WorldRenderEvents.START.register(context -> onFrame());
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        // Losing the player or the weapon drops the aim instantly instead of animating it out.
        if (player == null) {
            wantsAim = false;
            progress = 0f;
            return;
        }
        class_1799 stack = player.method_6047();
        if (!isAimable(stack)) {
            wantsAim = false;
            progress = 0f;
            return;
        }
        // Aiming needs no open screen, a non-spectator player, the aim key held, and a gun that is
        // not reloading.
        wantsAim = client.field_1755 == null
                && !player.method_7325()
                && client.field_1690.field_1904.method_1434()
                && (!GunItem.isGun(stack) || !GunData.isReloading(stack));
        if (wantsAim) {
            // Aiming takes priority over the inspect animation.
            InspectState.cancel();
        }
    }

    private static void onFrame() {
        long now = System.nanoTime();
        // The frame time is capped at 100 ms so a hitch cannot jump the animation. With the 140 ms
        // base, one capped frame moves progress by at most about 0.71.
        float dtMs = lastFrameNanos == 0 ? 0f
                : Math.min(100f, (now - lastFrameNanos) / 1_000_000f);
        lastFrameNanos = now;
        class_746 player = class_310.method_1551().field_1724;
        // Tiempo base de 140 ms, escalado por los accesorios del arma en mano.
        float aimMs = 140f
                * (player != null ? Attachments.aimTimeScale(player.method_6047()) : 1f);
        // Example: a 16.7 ms frame with the 140 ms base moves about 0.12, so a full aim takes
        // about 8.4 frames.
        float step = dtMs / aimMs;
        progress = wantsAim ? Math.min(1f, progress + step) : Math.max(0f, progress - step);
    }

    /** Progreso suavizado (smoothstep) de la animación de la mira.
     *  0 = cadera, 1 = apuntado pleno. */
    public static float progress() {
        float t = progress;
        // Smoothstep keeps 0 → 0, 0.5 → 0.5 and 1 → 1, but eases the ends; 0.25 becomes about
        // 0.156.
        return t * t * (3f - 2f * t);
    }

    /** true solo si el botón de apuntar está pulsado y el jugador puede
     *  apuntar AHORA (no recarga, no en menú, no espectador). */
    public static boolean isAimingInput() {
        return wantsAim;
    }

    /** El arma equipada puede apuntar: es un GunItem o el Cañón. */
    public static boolean isAimable(class_1799 stack) {
        return GunItem.isGun(stack) || isCannon(stack);
    }

    public static boolean isCannon(class_1799 stack) {
        return stack.method_31574(ModItems.SINGULARITY_CANNON);
    }

    /** El jugador ya está viendo POR la mirilla: el apuntado está casi completo
     *  y el arma lleva mirilla (el Cañón siempre cuenta). */
    public static boolean isScopedIn(class_1799 held) {
        // Compares raw progress against 0.9, not the smoothed value.
        if (isCannon(held)) return progress >= 0.9f;
        return progress >= 0.9f
                && GunItem.isGun(held)
                && Attachments.has(held, Attachment.SCOPE);
    }

    /** Multiplicador de FOV del apuntado de la empuñadura actual (1 = sin
     *  apuntar, menor = más zoom), interpolado con el progreso del ADS. */
    public static float fovMultiplier(class_1799 held) {
        if (isCannon(held)) {
            // At full aim the FOV becomes 0.30 of normal.
            return class_3532.method_16439(progress(), 1f, CANNON_FOV);
        }
        return GunItem.isGun(held)
                ? class_3532.method_16439(progress(), 1f, Attachments.aimFovMultiplier(held))
                : 1f;
    }

    public static boolean isAimed() {
        return progress >= AIMED_THRESHOLD;
    }
}
