/*
 * Registers the rocket, singularity and umbral blade entity types in the entity type registry as
 * static fields, all in the same spawn group and with square hitboxes. Registration happens when
 * the class is initialized, which calling register() triggers; the method itself only logs.
 */
package com.mirito.guns.entity;

import com.mirito.guns.GunMod;
import com.mirito.guns.singularity.SingularityEntity;
import com.mirito.guns.umbral.UmbralBladeEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * Tracking differs per type: the rocket syncs every 10 ticks within 96 blocks, the singularity
 * every tick within 160, and the blade every tick within 96.
 */
public final class ModEntities {
    /** Proyectil del lanzacohetes. */
    public static final class_1299<RocketEntity> ROCKET = class_2378.method_10230(
            class_7923.field_41177,
            GunMod.id("rocket"),
            FabricEntityTypeBuilder.<RocketEntity>create(class_1311.field_17715, RocketEntity::new)
                    .dimensions(class_4048.method_18385(0.3F, 0.3F))
                    .trackRangeBlocks(96)
                    .trackedUpdateRate(10)
                    .build());

    /** Esfera de la singularidad; inmune al fuego. */
    public static final class_1299<SingularityEntity> SINGULARITY = class_2378.method_10230(
            class_7923.field_41177,
            GunMod.id("singularity"),
            FabricEntityTypeBuilder.<SingularityEntity>create(class_1311.field_17715, SingularityEntity::new)
                    .dimensions(class_4048.method_18385(1.0F, 1.0F))
                    .trackRangeBlocks(160)
                    .trackedUpdateRate(1)
                    .fireImmune()
                    .build());

    /** Proyectil de la espada umbral; inmune al fuego. */
    public static final class_1299<UmbralBladeEntity> UMBRAL_BLADE = class_2378.method_10230(
            class_7923.field_41177,
            GunMod.id("umbral_blade"),
            FabricEntityTypeBuilder.<UmbralBladeEntity>create(class_1311.field_17715, UmbralBladeEntity::new)
                    .dimensions(class_4048.method_18385(0.6F, 0.6F))
                    .trackRangeBlocks(96)
                    .trackedUpdateRate(1)
                    .fireImmune()
                    .build());

    private ModEntities() {
    }

    /**
     * Calling this static method forces class initialization, which runs the three registrations
     * above; the log line only references ROCKET.
     */
    public static void register() {
        GunMod.LOGGER.debug("Entidades registradas: {}", ROCKET);
    }
}
