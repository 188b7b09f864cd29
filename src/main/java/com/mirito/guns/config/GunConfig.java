package com.mirito.guns.config;

/**
 * Constantes de balance y ajustes del mod.
 */
public final class GunConfig {
    /** Tolerancia (ticks de servidor) para validar el instante de disparo. */
    public static final int SERVER_FIRE_TOLERANCE_TICKS = 1;
    /** Desviación máxima (grados) entre la mirada del cliente y la recalculada en el servidor. */
    public static final float MAX_AIM_DEVIATION_DEGREES = 45F;

    // ---- Balance ----
    /** Fracción de la altura de la hitbox que cuenta como headshot. */
    public static final double HEADSHOT_ZONE = 0.32D;

    /** ¿El modo Creativo debe consumir munición? {@code false} = munición infinita en creativo. */
    public static final boolean CREATIVE_NEEDS_AMMO = false;
    /** ¿Se muestran partículas trazadoras? */
    public static final boolean TRACER_PARTICLES = true;
    /** Potencia de la explosión del cohete al impactar. */
    public static final float ROCKET_EXPLOSION_POWER = 2F;
    /** Velocidad de vuelo del cohete (bloques/tick). */
    public static final float ROCKET_SPEED = 2F;
    /** Gravedad del cohete por tick. */
    public static final float ROCKET_GRAVITY = 0.005F;
    /** Vida máxima del cohete (ticks) antes de explotar. */
    public static final int ROCKET_MAX_AGE_TICKS = 100;
    /** Duración del giro de la caja (ticks). */
    public static final int CRATE_SPIN_TICKS = 130;
    /** Probabilidad de que un mob suelte una skin. */
    public static final float MOB_SKIN_DROP_CHANCE = 0.004F;
    /** Probabilidad de que un mob suelte una crate. */
    public static final float MOB_CRATE_DROP_CHANCE = 0.015F;
    /** Arsenal Crate: probabilidad de que el ganador sea Mítico. */
    public static final float ARSENAL_MYTHIC_CHANCE = 0.002F;
    /**
     * Ten times ARSENAL_MYTHIC_CHANCE: 0.02 against 0.002, or 1 in 50 against 1 in 500.
     */
    public static final float ARSENAL_MYTHIC_TEASE = 0.02F;
    /** Zombie: probabilidad de soltar un arma. */
    public static final float ZOMBIE_WEAPON_DROP_CHANCE = 0.006F;
    /** Zombie: probabilidad de soltar munición. */
    public static final float ZOMBIE_AMMO_DROP_CHANCE = 0.05F;

    // ---- Recoil de la cámara ----
    /** Velocidad con la que el recoil acumulado "cae" (0–1, mayor = retorno más rápido). */
    public static final float CAMERA_RECOIL_RECOVERY = 0.65F;
    /** Escala de tiempo (ms) de la recuperación del recoil. */
    public static final float CAMERA_RECOIL_RECOVERY_MS = 70F;

    // ---- ADS / puntería ----
    /** Tiempo de la transición ADS (entrar y salir), en ms. */
    public static final float AIM_TIME_MS = 140F;
    /** Multiplicador del FOV en ADS. */
    public static final float AIM_FOV_MULTIPLIER = 0.85F;
    /** Multiplicador de la velocidad de movimiento mientras apuntas. */
    public static final float AIM_MOVE_SPEED_MULTIPLIER = 0.45F;
    /** Recuperación del recoil de la cámara mientras apuntas. */
    public static final float AIM_CAMERA_RECOIL_RECOVERY = 0.92F;
    /** Multiplicador del recoil mientras apuntas. */
    public static final float AIM_RECOIL_MULTIPLIER = 0.40F;
    /** Multiplicador del recoil horizontal mientras apuntas. */
    public static final float AIM_RECOIL_YAW_MULTIPLIER = 0.35F;

    /**
     * Holds constants only and is never instantiated.
     */
    private GunConfig() {
    }
}
