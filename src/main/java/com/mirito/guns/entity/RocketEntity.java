/*
 * A thrown-item projectile that keeps a constant speed under light gravity, deals direct
 * bullet-type damage to a body it touches and then explodes. launch builds and spawns it on the
 * server. tick draws a particle trail on clients, and on the server restores the speed and
 * enforces the age limit. Collisions lead to explode, which reads a game rule to decide block
 * breaking and then discards the entity.
 */
package com.mirito.guns.entity;

import com.mirito.guns.config.GunConfig;
import com.mirito.guns.damage.ModDamageTypes;
import com.mirito.guns.item.ModItems;
import com.mirito.guns.world.ModGameRules;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class RocketEntity extends class_3857 {
    /** Daño directo al tocar un cuerpo. */
    private float directDamage = 8F;

    /**
     * Constructor used by the entity type factory; it sets no shooter and keeps the default direct
     * damage.
     */
    public RocketEntity(class_1299<? extends RocketEntity> type, class_1937 world) {
        super(type, world);
    }

    public RocketEntity(class_1937 world, class_1309 shooter) {
        super(ModEntities.ROCKET, shooter, world);
    }

    /** Lanza el cohete desde el tirador con la dirección ya calculada. */
    public static void launch(class_3218 world, class_1309 shooter, class_243 direction, float directDamage) {
        RocketEntity rocket = new RocketEntity(world, shooter);
        rocket.directDamage = directDamage;
        // The direction is normalized and scaled to ROCKET_SPEED with zero spread; launch is the
        // only place that sets directDamage away from its default of 8.
        rocket.method_7485(direction.field_1352, direction.field_1351, direction.field_1350, GunConfig.ROCKET_SPEED, 0F);
        world.method_8649(rocket);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.ROCKET;
    }

    @Override
    protected float method_7490() {
        return GunConfig.ROCKET_GRAVITY;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The superclass tick can end in a collision that discards the rocket, so nothing more
        // runs for it this tick.
        if (method_31481()) {
            return;
        }
        class_1937 world = method_37908();
        if (world.field_9236) {
            // Estela de partículas detrás del cohete
            class_243 back = method_18798().method_1021(-0.5);
            world.method_8406(class_2398.field_11251, method_23317() + back.field_1352, method_23318() + back.field_1351,
                    method_23321() + back.field_1350, 0D, 0.02D, 0D);
            world.method_8406(class_2398.field_11240, method_23317() + back.field_1352 * 0.5,
                    method_23318() + back.field_1351 * 0.5, method_23321() + back.field_1350 * 0.5, 0D, 0D, 0D);
        } else {
            // Si la velocidad cae por debajo de la de vuelo, se restablece.
            class_243 velocity = method_18798();
            double speed = velocity.method_1033();
            // Gravity shaves speed each tick, and rescaling restores the magnitude while keeping
            // the direction, drop included; e.g. speed 1.99 is multiplied by 2/1.99. Near-zero
            // speed is skipped to avoid dividing by it.
            if (speed > 0.001 && speed < GunConfig.ROCKET_SPEED) {
                method_18799(velocity.method_1021(GunConfig.ROCKET_SPEED / speed));
            }
            // With ROCKET_MAX_AGE_TICKS at 100, this triggers on the rocket's 101st tick.
            if (this.field_6012 > GunConfig.ROCKET_MAX_AGE_TICKS) {
                explode(); // Tope de vida: explota al superar la edad máxima
            }
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (!method_37908().field_9236) {
            class_1297 target = hit.method_17782();
            target.method_5643(ModDamageTypes.bullet(method_37908(), this, method_24921()), this.directDamage);
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // The superclass dispatches entity hits to method_7454, so the direct damage lands before
        // the explosion; the removal check skips a rocket that has already been discarded.
        super.method_7488(hitResult);
        if (!method_37908().field_9236 && !method_31481()) {
            explode(); // Impactó un cuerpo o el terreno
        }
    }

    private void explode() {
        class_1937 world = method_37908();
        // Rompe bloques solo si la regla del juego lo permite
        world.method_8437(this, method_23317(), method_23323(0.0625D), method_23321(), GunConfig.ROCKET_EXPLOSION_POWER,
                ModGameRules.breakBlocks(method_37908()) ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888);
        method_31472();
    }
}
