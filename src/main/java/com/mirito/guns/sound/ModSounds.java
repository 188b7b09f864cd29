/*
 * Registers each of the mod's sound entries once, as a public static constant, when the class is
 * first initialized. Every constant calls the private register(String), which builds an identifier
 * from the short name through GunMod.id. That one identifier is both the registry key and the
 * argument to class_3414.method_47908. The public no-argument register() does no work itself:
 * calling it triggers class initialization, which runs every field initializer in declaration
 * order before its log line.
 */
package com.mirito.guns.sound;

import com.mirito.guns.GunMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Todos los sonidos del mod.
 */
public final class ModSounds {

    /**
     * Private and empty so no instance is ever made; the class only holds constants and static
     * methods.
     */
    private ModSounds() {}

    /**
     * Each constant holds whatever method_10230 returns for its name; this is called only from the
     * field initializers below.
     */
    private static class_3414 register(String name) {
        // The same id feeds both the key and method_47908 on the next line, so for "pistol_shoot"
        // key and sound share one identifier and cannot drift apart.
        class_2960 id = GunMod.id(name);
        return class_2378.method_10230(
                class_7923.field_41172,
                id,
                class_3414.method_47908(id)
        );
    }

    // ── Disparo (por tipo de arma) ───────────────────────────────────────────

    public static final class_3414 PISTOL_SHOOT          = register("pistol_shoot");
    /**
     * Each name is the lower-case form of its constant; adding a constant here is enough to
     * register it at the next class initialization.
     */
    public static final class_3414 RIFLE_SHOOT           = register("rifle_shoot");
    public static final class_3414 DMR_SHOOT             = register("dmr_shoot");
    public static final class_3414 SNIPER_SHOOT          = register("sniper_shoot");
    public static final class_3414 BAZOOKA_SHOOT         = register("bazooka_shoot");
    public static final class_3414 PLASMA_SHOOT          = register("plasma_shoot");
    public static final class_3414 SHOTGUN_SHOOT         = register("shotgun_shoot");
    public static final class_3414 AUTO_SHOTGUN_SHOOT    = register("auto_shotgun_shoot");
    public static final class_3414 REVOLVER_SHOOT        = register("revolver_shoot");
    public static final class_3414 SMG_SHOOT             = register("smg_shoot");
    public static final class_3414 LMG_SHOOT             = register("lmg_shoot");
    public static final class_3414 SUPPRESSED_SHOOT      = register("suppressed_shoot");

    // ── Recarga ──────────────────────────────────────────────────────────────

    public static final class_3414 PISTOL_RELOAD         = register("pistol_reload");
    /**
     * Shotgun reloads sit under their own heading further down but still register in plain textual
     * order.
     */
    public static final class_3414 RIFLE_RELOAD          = register("rifle_reload");
    public static final class_3414 DMR_RELOAD            = register("dmr_reload");
    public static final class_3414 SNIPER_RELOAD         = register("sniper_reload");
    public static final class_3414 BAZOOKA_RELOAD        = register("bazooka_reload");
    public static final class_3414 PLASMA_RELOAD         = register("plasma_reload");
    public static final class_3414 REVOLVER_RELOAD       = register("revolver_reload");
    public static final class_3414 SMG_RELOAD            = register("smg_reload");
    public static final class_3414 LMG_RELOAD            = register("lmg_reload");

    // ── Katana ───────────────────────────────────────────────────────────────

    public static final class_3414 KATANA_SWING          = register("katana_swing");
    public static final class_3414 KATANA_SLASH          = register("katana_slash");
    public static final class_3414 KATANA_DEFLECT        = register("katana_deflect");
    public static final class_3414 KATANA_GUARD_BREAK    = register("katana_guard_break");

    // ── Shotgun ──────────────────────────────────────────────────────────────

    public static final class_3414 SHOTGUN_RELOAD        = register("shotgun_reload");
    public static final class_3414 AUTO_SHOTGUN_RELOAD   = register("auto_shotgun_reload");

    // ── General ──────────────────────────────────────────────────────────────

    public static final class_3414 GUN_EMPTY             = register("gun_empty");
    public static final class_3414 BULLET_IMPACT         = register("bullet_impact");
    public static final class_3414 HEADSHOT              = register("headshot");

    // ── Umbral ───────────────────────────────────────────────────────────────

    public static final class_3414 UMBRAL_SUMMON         = register("umbral_summon");
    public static final class_3414 UMBRAL_STRIKE         = register("umbral_strike");
    public static final class_3414 UMBRAL_HIT            = register("umbral_hit");
    public static final class_3414 UMBRAL_RETURN         = register("umbral_return");

    // ── Singularity ──────────────────────────────────────────────────────────

    public static final class_3414 SINGULARITY_CHARGE    = register("singularity_charge");
    /**
     * These are the last field initializers, so the singularity entries are the final
     * registrations made during class initialization.
     */
    public static final class_3414 SINGULARITY_FIRE      = register("singularity_fire");
    public static final class_3414 SINGULARITY_HUM       = register("singularity_hum");
    public static final class_3414 SINGULARITY_COLLAPSE  = register("singularity_collapse");
    public static final class_3414 SINGULARITY_BLAST     = register("singularity_blast");

    /**
     * Fuerza la clase a cargarse.
     */
    public static void register() {
        // Class initialization has finished before this body runs, so every constant above is
        // already registered; later calls only log again, since static initializers run once per
        // loaded class.
        GunMod.LOGGER.debug("Sonidos registrados");
    }
}
