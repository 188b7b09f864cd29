/*
 * Tracks a server-side charge-then-release use of the singularity cannon: startCharge stores the
 * world time per player UUID, and fire consumes that entry, checks how long it was held, then
 * spawns the projectile toward the aimed target and applies the configured cooldown. Both calls
 * pass canUse first, and fire does nothing unless startCharge ran earlier for the same player.
 */
package com.mirito.guns.singularity;

import com.mirito.guns.item.ModItems;
import com.mirito.guns.sound.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Lado servidor de la carga y disparo del cañón de singularidad.
 */
public final class SingularityFireHandler {

    /**
     * Static state shared by both calls and keyed by player UUID; a second startCharge overwrites
     * the earlier start time.
     */
    private static final Map<UUID, Long> CHARGE_START = new HashMap<>();

    private SingularityFireHandler() {
    }

    private static boolean canUse(class_3222 player) {
        return player.method_5805() && !player.method_7325()
            && player.method_6047().method_31574(ModItems.SINGULARITY_CANNON)
            && !player.method_7357().method_7904(ModItems.SINGULARITY_CANNON);
    }

    /** Marca el inicio de la carga. */
    public static void startCharge(class_3222 player) {
        if (!canUse(player)) {
            return;
        }
        CHARGE_START.put(player.method_5667(), player.method_37908().method_8510());
        player.method_37908().method_43129(null, player,
            ModSounds.SINGULARITY_CHARGE, class_3419.field_15248, 1.0f, 1.0f);
    }

    /** Dispara la singularidad hacia el objetivo de mira. */
    public static void fire(class_3222 player) {
        // Removing before the checks means a failed or too-short release still clears the charge,
        // so the next fire needs a fresh start.
        Long start = CHARGE_START.remove(player.method_5667());
        SingularityConfig config = SingularityConfig.get();
        if (start == null || !canUse(player)) {
            return;
        }
        long held = player.method_37908().method_8510() - start;
        // Allows four ticks of slack: with cargaTicks at 40, any hold of 36 or more ticks fires.
        if (held < config.cargaTicks - 4) {
            return; // cancelada o demasiado corta
        }

        class_243 target = SingularityCannonItem.findTarget(player, config.alcanceMaximo);
        SingularityEntity.spawn(player.method_51469(), player, target);

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            ModSounds.SINGULARITY_FIRE, class_3419.field_15248, 1.4f, 1.0f);
        if (!player.method_31549().field_7477) {
            player.method_7357().method_7906(ModItems.SINGULARITY_CANNON, config.enfriamientoTicks);
        }
    }
}
