/*
 * Holds the block instances. Each static field registers a block and a matching block item under
 * the same id when the class loads. register() exists only so that startup can trigger that load.
 */
package com.mirito.guns.block;

import com.mirito.guns.GunMod;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * The workbench uses strength 3 (hardness) and 6 (blast resistance), with default item
     * settings.
     */
    public static final GunWorkbenchBlock GUN_WORKBENCH = register(
            "gun_workbench",
            new GunWorkbenchBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16005)
                    .method_9629(3.0f, 6.0f)
                    .method_9626(class_2498.field_11533)),
            new class_1792.class_1793());

    /**
     * The chest uses hardness 4 but blast resistance 1200, and is marked non-opaque. Its item
     * stacks to only 1 and carries a set rarity.
     */
    public static final ArsenalChestBlock ARSENAL_CHEST = register(
            "arsenal_chest",
            new ArsenalChestBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(4.0f, 1200.0f)
                    .method_9626(class_2498.field_11533)
                    .method_22488()),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));

    private ModBlocks() {}

    /**
     * Registers the block and then a block item wrapping it under one id. It returns the same
     * instance so each field keeps its exact block type.
     */
    private static <T extends class_2248> T register(String name, T block, class_1792.class_1793 itemSettings) {
        class_2378.method_10230(class_7923.field_41175, GunMod.id(name), block);
        class_2378.method_10230(class_7923.field_41178, GunMod.id(name), new class_1747(block, itemSettings));
        return block;
    }

    public static void register() {
        // No-op que fuerza la carga explícita de la clase.
    }
}
