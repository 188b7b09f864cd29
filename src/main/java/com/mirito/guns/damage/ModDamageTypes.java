/*
 * Builds damage sources for the mod's three damage-type keys. Each factory resolves its key in the
 * world's damage-type registry and wraps that entry together with a direct source entity and an
 * optional attacker. The two-argument bullet overload passes the shooter as both.
 */
package com.mirito.guns.damage;

import com.mirito.guns.GunMod;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.jetbrains.annotations.Nullable;

/**
 * Tipos de daño del mod, definidos por datapack.
 */
public final class ModDamageTypes {
    /** Daño de bala. */
    public static final class_5321<class_8110> BULLET =
            class_5321.method_29179(class_7924.field_42534, GunMod.id("bullet"));
    /** Daño de la singularidad. */
    public static final class_5321<class_8110> SINGULARITY =
            class_5321.method_29179(class_7924.field_42534, GunMod.id("singularity"));
    /** Daño de la espada umbral. */
    public static final class_5321<class_8110> UMBRAL =
            class_5321.method_29179(class_7924.field_42534, GunMod.id("umbral"));

    private ModDamageTypes() {
    }

    /** Daño de bala atribuido al tirador. */
    public static class_1282 bullet(class_1937 world, class_1297 shooter) {
        // Delegates to the three-argument overload, so damage from this path names the shooter as
        // both the direct source and the attacker.
        return bullet(world, shooter, shooter);
    }

    /** Daño de la singularidad. */
    public static class_1282 singularity(class_1937 world, class_1297 source,
                                         @Nullable class_1297 attacker) {
        return new class_1282(world.method_30349()
                .method_30530(class_7924.field_42534)
                .method_40290(SINGULARITY), source, attacker);
    }

    /** Daño de la espada umbral. */
    public static class_1282 umbral(class_1937 world, class_1297 source,
                                    @Nullable class_1297 attacker) {
        return new class_1282(world.method_30349()
                .method_30530(class_7924.field_42534)
                .method_40290(UMBRAL), source, attacker);
    }

    /**
     * RocketEntity calls this with the rocket as source and its owner, possibly null, as attacker,
     * so the damage's direct cause and attacker differ.
     */
    public static class_1282 bullet(class_1937 world, class_1297 source, @Nullable class_1297 attacker) {
        return new class_1282(world.method_30349()
                .method_30530(class_7924.field_42534)
                .method_40290(BULLET), source, attacker);
    }
}
