package com.mirito.guns.util;

import com.mirito.guns.config.GunConfig;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Common hitscan math for guns. Block collision always caps the scan, the entity search area is
 * widened by one block, then exact intersections choose the nearest valid target.
 */
public final class GunRaycast {
    private GunRaycast() {
    }

    /** The first geometry stopping a scan. */
    public record GunHit(class_243 position, @Nullable class_1297 entity, @Nullable class_3965 block) {
    }

    /**
     * Validates a remote client perspective before a shot or summon is authorized. The accepted values
     * must agree with the server player's body orientation within 45 degrees; any invalid or
     * implausible angle is ignored entirely and falls back to that body orientation.
     *
     * @param spreadDegrees cone half angle of random scatter around the validated base
     */
    public static class_243 validatedDirection(class_3222 player, float yaw, float pitch,
                                               float spreadDegrees, class_5819 random) {
        float usedYaw = player.method_36454();
        float usedPitch = player.method_36455();
        // If any check fails, both angles fall back to the body orientation together. For example,
        // body pitch 10 with a requested pitch of 60 differs by 50, so both are rejected.
        if (Float.isFinite(yaw) && Float.isFinite(pitch) && pitch >= -90.0f && pitch <= 90.0f
                && Math.abs(class_3532.method_15393(yaw - player.method_36454())) <= GunConfig.MAX_AIM_DEVIATION_DEGREES
                && Math.abs(pitch - player.method_36455()) <= GunConfig.MAX_AIM_DEVIATION_DEGREES) {
            usedYaw = yaw;
            usedPitch = pitch;
        }

        if (spreadDegrees > 0.0f) {
            // Taking the square root of the draw spreads points evenly over the cone's area
            // instead of bunching them at the centre. A draw of 0.25 gives half the full spread.
            double radius = spreadDegrees * Math.sqrt(random.method_43058());
            double angle = random.method_43058() * Math.PI * 2.0;
            // Only pitch is clamped; yaw may go past ±180 and is passed on unwrapped.
            usedPitch = class_3532.method_15363(usedPitch + (float) (radius * Math.sin(angle)), -90.0f, 90.0f);
            usedYaw += (float) (radius * Math.cos(angle));
        }
        return class_243.method_1030(usedPitch, usedYaw);
    }

    public static class_243 spread(class_243 direction, float degrees, class_5819 random) {
        // Zero or negative degrees return the input as given, without normalizing it.
        if (degrees <= 0.0f) return direction;
        class_243 normalized = direction.method_1029();
        // The y component is clamped to [-1, 1] because rounding after normalizing can leave it
        // just outside the domain of asin, which would give NaN.
        float pitch = (float) Math.toDegrees(-Math.asin(class_3532.method_15350(normalized.field_1351, -1.0, 1.0)));
        float yaw = (float) Math.toDegrees(Math.atan2(-normalized.field_1352, normalized.field_1350));
        double radius = degrees * Math.sqrt(random.method_43058());
        double angle = random.method_43058() * Math.PI * 2.0;
        pitch = class_3532.method_15363(pitch + (float) (radius * Math.sin(angle)), -90.0f, 90.0f);
        yaw += (float) (radius * Math.cos(angle));
        return class_243.method_1030(pitch, yaw);
    }

    public static GunHit cast(class_1937 world, class_1297 shooter, class_243 origin, class_243 direction, double range) {
        // Nothing is excluded apart from the targets that isValidTarget rejects.
        return cast(world, shooter, origin, direction, range, Set.of());
    }

    /**
     * Casts to whichever blocking geometry or valid unobstructed target comes first.
     * A nearby block prevents targets beyond it; on a miss, {@code position} is the end of the range.
     */
    public static GunHit cast(class_1937 world, class_1297 shooter, class_243 origin, class_243 direction, double range,
                              Set<class_1297> exclude) {
        // Normalizing first makes range a distance in blocks, whatever the input length.
        class_243 end = origin.method_1019(direction.method_1029().method_1021(range));
        class_3965 blockHit = world.method_17742(new class_3959(origin, end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, shooter));
        boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333;
        // The entity search ends at the block hit, so targets behind a wall can never be chosen.
        class_243 entityLimit = hitBlock ? blockHit.method_17784() : end;

        // The entity search area around the segment is widened by one block.
        class_238 searchBox = new class_238(origin, entityLimit).method_1014(1.0);
        class_3966 entityHit = class_1675.method_18075(shooter, origin, entityLimit, searchBox,
                target -> isValidTarget(shooter, target) && !exclude.contains(target),
                origin.method_1025(entityLimit));
        if (entityHit != null) {
            // The entity lies before entityLimit, so it takes precedence over any block hit, and
            // block stays null.
            return new GunHit(entityHit.method_17784(), entityHit.method_17782(), null);
        }
        // On a miss, position is the end of the full range and both entity and block are null.
        return hitBlock ? new GunHit(blockHit.method_17784(), null, blockHit) : new GunHit(end, null, null);
    }

    /** Targets must be alive, hittable, not spectators and not riding together with the shooter. */
    private static boolean isValidTarget(class_1297 shooter, class_1297 target) {
        return target != shooter && !target.method_7325()
                && target.method_5805()
                && target.method_5863()
                && !shooter.method_5794(target);
    }
}
