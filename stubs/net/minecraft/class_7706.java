// Stand-in for Minecraft 1.20.1 (item/ItemGroups): the vanilla tabs the mod names.
package net.minecraft;

/** Stand-in for item/ItemGroups. */
public class class_7706 {
    public static final class_5321<class_1761> field_40202 = class_5321.method_29179(class_7924.field_44688, new class_2960("combat")); // COMBAT
    public static final class_5321<class_1761> INVENTORY = class_5321.method_29179(class_7924.field_44688, new class_2960("inventory"));

    static {
        // Only two tabs are registered, with no icon or entries; Minecraft registers every vanilla
        // tab with both.
        class_2378.method_39197(class_7923.field_44687, field_40202, new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup.combat")).method_47324());
        class_2378.method_39197(class_7923.field_44687, INVENTORY,
                new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup.inventory")).type(class_1761.class_7916.field_41053).method_47324());
    }

    public static void bootstrap() {
    }
}
