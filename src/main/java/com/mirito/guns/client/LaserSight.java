package com.mirito.guns.client;

import com.mirito.guns.gun.Attachments;
import com.mirito.guns.item.GunItem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.joml.Vector3f;

/**
 * Draws a faint red laser dot, within {@link #RANGE}, on the surface each visible player's look points at
 * while holding a gun carrying the laser. A client tick sets a cheap particle at the hit point.
 */
public final class LaserSight {
    private static final class_2390 DOT =
            new class_2390(new Vector3f(1.0f, 0.08f, 0.05f), 0.45f);
    private static final double RANGE = 40.0;

    private LaserSight() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(LaserSight::tick);
    }

    private static void tick(class_310 client) {
        class_638 world = client.field_1687;
        if (world == null || client.method_1493()) return;

        for (class_742 player : world.method_18456()) {
            class_1799 stack = player.method_6047();
            if (player.method_5767() || !GunItem.isGun(stack) || !Attachments.hasLaser(stack)) continue;

            class_243 eye = player.method_5836(1.0f);
            class_243 end = eye.method_1019(player.method_5828(1.0f).method_1021(RANGE));

            // Stop at the nearest block, then look for a closer entity along the ray.
            class_3965 block = world.method_17742(new class_3959(
                    eye, end, class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, player));
            // A miss means the ray reached RANGE without touching a block, so limit stays null and
            // no dot is drawn in open air.
            class_243 limit = block.method_17783() == class_239.class_240.field_1333 ? null : block.method_17784();
            class_243 to = limit != null ? limit : end;

            // The search runs only from the eye to the block hit (or the ray end), so an entity
            // counts only if it is nearer than the block. The box is grown by 1 so hitboxes that
            // stick out of the ray's bounds are still tested.
            class_3966 entity = class_1675.method_18075(
                    player, eye, to,
                    new class_238(eye, to).method_1014(1.0),
                    e -> e != player && !e.method_7325() && e.method_5863(),
                    eye.method_1025(to));

            class_243 dot = entity != null ? entity.method_17784() : limit;
            if (dot == null) continue;

            // Step a hair off the surface so the dot doesn't z-fight with it.
            class_243 p = dot.method_1019(eye.method_1020(dot).method_1029().method_1021(0.04));
            world.method_8406(DOT, p.field_1352, p.field_1351, p.field_1350, 0, 0, 0);
        }
    }
}
