/*
 * Emits weapon particles and impact sounds on the server for the shooting, damage and reload code,
 * which pass in the world and the positions they have computed. The only state kept between calls
 * is the constant tracer spacing and the two prebuilt casing particle options. Muzzle flashes and
 * casings share a frame tied to the hand. It is made of a right vector (look direction crossed
 * with world up), an up vector (right crossed with look) and a sign taken from the shooter's main
 * arm. Tracers and plasma beams step along the segment from start to impact at fixed spacing,
 * leaving a gap near the start point.
 */
package com.mirito.guns.gun;

import com.mirito.guns.item.GunStats;
import com.mirito.guns.sound.ModSounds;

import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import org.joml.Vector3f;

/**
 * Weapon visuals shared between shooting and damage hooks. All particle effects are sent from the
 * server.
 */
public final class GunEffects {
    /**
     * Distance along the shot where the first tracer particle sits; a shot no longer than this
     * draws nothing.
     */
    private static final double TRACER_START = 2.0D;
    /**
     * Spacing between tracer particles: a 10-block shot gets particles at 2, 3.75, 5.5, 7.25 and
     * 9, five in all.
     */
    private static final double TRACER_STEP = 1.75D;

    private GunEffects() {
    }

    /** Muzzle flash particles; strong flashes (strength 2 or more) add an extra burst. */
    public static void spawnMuzzleFlash(class_3218 level, class_1657 shooter, class_243 lookDirection, float flashStrength) {
        class_243 muzzle = muzzlePosition(shooter, lookDirection, flashStrength);
        // Counts and spread scale with strength: at 1.0 the spread is 0.03 with 4 and 2 particles;
        // at 1.5 it is 0.045 with Math.round(6.0) = 6 and Math.round(3.0) = 3.
        double spread = 0.03D * flashStrength;
        level.method_14199(class_2398.field_11251, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, Math.round(4 * flashStrength), spread, spread, spread, 0.01D);
        level.method_14199(class_2398.field_27783, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, Math.round(2 * flashStrength), spread, spread, spread, 0.005D);
        // The extra burst has a fixed count and spread, so strength matters here only for crossing
        // the threshold.
        if (flashStrength >= 2.0F) {
            level.method_14199(class_2398.field_11237, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 4, 0.1D, 0.1D, 0.1D, 0.02D);
        }
    }

    /**
     * Places single motionless particles along the segment, from TRACER_START out to just before
     * the end point.
     */
    public static void spawnTracer(class_3218 level, class_243 from, class_243 to) {
        class_243 delta = to.method_1020(from);
        double length = delta.method_1033();
        if (length <= TRACER_START) {
            return;
        }
        // Unit direction; length is known to be above TRACER_START here, so the division is
        // defined.
        class_243 step = delta.method_1021(1.0D / length);
        for (double distance = TRACER_START; distance < length; distance += TRACER_STEP) {
            class_243 p = from.method_1019(step.method_1021(distance));
            level.method_14199(class_2398.field_11205, p.field_1352, p.field_1351, p.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** Plasma projectile beam — a glowing blue dust bolt travelling from muzzle to impact. */
    private static final class_2390 PLASMA_DUST =
            new class_2390(new Vector3f(0.35F, 0.65F, 1.0F), 1.2F);

    /**
     * Same stepping as spawnTracer but denser: it starts 1 block out with a dust point every 0.5
     * blocks, so a 3-block shot gets points at 1, 1.5, 2 and 2.5.
     */
    public static void spawnPlasmaBeam(class_3218 level, class_243 from, class_243 to) {
        class_243 delta = to.method_1020(from);
        double length = delta.method_1033();
        if (length <= 1.0D) {
            return;
        }
        class_243 step = delta.method_1021(1.0D / length);
        for (double distance = 1.0D; distance < length; distance += 0.5D) {
            class_243 p = from.method_1019(step.method_1021(distance));
            level.method_14199(PLASMA_DUST, p.field_1352, p.field_1351, p.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** Plasma shot impact — an energy burst + a discharge instead of a bullet hit. */
    public static void spawnPlasmaImpact(class_3218 level, class_243 pos) {
        // 25 dust particles in a 0.35 spread plus 8 faster particles, then the impact sound at
        // volume 0.6 and pitch 1.6 plus 0.2 times a value from the level's random source.
        level.method_14199(PLASMA_DUST, pos.field_1352, pos.field_1351, pos.field_1350, 25, 0.35D, 0.35D, 0.35D, 0.0D);
        level.method_14199(class_2398.field_29644, pos.field_1352, pos.field_1351, pos.field_1350, 8, 0.2D, 0.2D, 0.2D, 0.3D);
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, ModSounds.BULLET_IMPACT, class_3419.field_15245, 0.6F, 1.6F + level.field_9229.method_43057() * 0.2F);
    }

    public static void spawnBlockImpact(class_3218 level, class_3965 hit) {
        class_2680 state = level.method_8320(hit.method_17777());
        class_2350 side = hit.method_17780();
        // The hit point is pushed 0.05 blocks out along the struck face's direction, so the
        // particles start just outside the block face.
        class_243 pos = hit.method_17784().method_1031(side.method_10148() * 0.05D, side.method_10164() * 0.05D, side.method_10165() * 0.05D);

        // Block-textured particles need the struck state; they are skipped when method_26215
        // reports true for it.
        if (!state.method_26215()) {
            level.method_14199(new class_2388(class_2398.field_11217, state), pos.field_1352, pos.field_1351, pos.field_1350, 10, 0.05D, 0.05D, 0.05D, 0.15D);
        }
        level.method_14199(class_2398.field_11251, pos.field_1352, pos.field_1351, pos.field_1350, 3, 0.02D, 0.02D, 0.02D, 0.01D);
        // The same impact sound as plasma, but louder (0.8) and lower (0.9 plus up to 0.2 random).
        level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, ModSounds.BULLET_IMPACT, class_3419.field_15245, 0.8F, 0.9F + level.field_9229.method_43057() * 0.2F);
    }

    /**
     * Every entity hit gets 8 plus 2 particles; headshots add a third group of 10 in between.
     */
    public static void spawnEntityImpact(class_3218 level, class_243 pos, boolean headshot) {
        level.method_14199(class_2398.field_11205, pos.field_1352, pos.field_1351, pos.field_1350, 8, 0.1D, 0.1D, 0.1D, 0.2D);
        if (headshot) {
            level.method_14199(class_2398.field_11208, pos.field_1352, pos.field_1351, pos.field_1350, 10, 0.12D, 0.12D, 0.12D, 0.25D);
        }
        level.method_14199(class_2398.field_11209, pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.1D, 0.1D, 0.1D, 0.1D);
    }

    /**
     * Item particle options built once and reused for every casing; spawnCasing picks SHELL for
     * shotguns and BRASS otherwise.
     */
    private static final class_2392 BRASS = new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8397));
    private static final class_2392 SHELL = new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8264));

    /**
     * Ejects a shell casing to the side of the shooter's main hand. Only bullet guns eject
     * casings, and the revolver keeps its empties until it reloads.
     */
    public static void spawnCasing(class_3218 level, class_1657 shooter, class_243 dir, GunStats stats) {
        // Non-bullet projectiles and the revolver return with nothing spawned; ReloadHandler drops
        // the revolver's casings through the boolean overload instead.
        if (stats.projectile() != GunStats.ProjectileType.BULLET || "revolver".equals(stats.id())) {
            return;
        }
        spawnCasing(level, shooter, dir, stats.isShotgun());
    }

    /**
     * Lower-level overload with no projectile check, so callers can pick the casing type directly.
     */
    public static void spawnCasing(class_3218 level, class_1657 shooter, class_243 dir, boolean shotgun) {
        class_243 right = dir.method_1036(new class_243(0, 1, 0));
        // When the look is nearly straight up or down, the cross product is almost zero (squared
        // length under 1e-4). The right vector is then rebuilt through class_243.method_1030 from
        // the shooter's method_36454 value plus 90.
        if (right.method_1027() < 1.0e-4D) {
            right = class_243.method_1030(0.0F, shooter.method_36454() + 90.0F);
        } else {
            right = right.method_1029();
        }

        class_243 up = right.method_1036(dir).method_1029();
        // side is +1 when the main arm equals class_1306.field_6183 and -1 otherwise, which
        // mirrors the sideways offsets.
        double side = shooter.method_6068() == class_1306.field_6183 ? 1.0D : -1.0D;
        // Spawn point is 0.45 along the look from the method_33571 position, 0.25 toward the
        // main-hand side and 0.12 down.
        class_243 spawnPos = shooter.method_33571().method_1019(dir.method_1021(0.45D)).method_1019(right.method_1021(side * 0.25D)).method_1019(up.method_1021(-0.12D));
        // The casing flies 0.16 toward the hand side, 0.12 up and 0.03 back against the look.
        class_243 velocity = right.method_1021(side * 0.16D).method_1019(up.method_1021(0.12D)).method_1019(dir.method_1021(-0.03D));

        class_2392 casing = shotgun ? SHELL : BRASS;
        // Count 0 makes the client use the offsets as the particle's velocity.
        level.method_14199(casing, spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, 0, velocity.field_1352, velocity.field_1351, velocity.field_1350, 1.0D);
    }

    /** Muzzle point in front of the shooter's main hand, pushed further out for stronger flashes. */
    private static class_243 muzzlePosition(class_1657 shooter, class_243 dir, float flashStrength) {
        class_243 right = dir.method_1036(new class_243(0, 1, 0));
        if (right.method_1027() < 1.0e-4D) {
            right = class_243.method_1030(0.0F, shooter.method_36454() + 90.0F);
        } else {
            right = right.method_1029();
        }

        class_243 up = right.method_1036(dir).method_1029();
        double side = shooter.method_6068() == class_1306.field_6183 ? 1.0D : -1.0D;
        // Forward distance grows by 0.25 per strength point above 1: strength 1 gives 0.9 and
        // strength 2 gives 1.15; strength 0.5 pulls it in to 0.775.
        return shooter.method_33571()
                .method_1019(dir.method_1021(0.9D + 0.25D * (flashStrength - 1.0F)))
                .method_1019(right.method_1021(side * 0.28D))
                .method_1019(up.method_1021(-0.18D));
    }
}
