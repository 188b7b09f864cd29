// Stand-in for Minecraft 1.20.1 (entity/EquipmentSlot): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/EquipmentSlot. */
public enum class_1304 {
    field_6173, // MAINHAND
    field_6171, // OFFHAND
    field_6166, // FEET
    field_6172, // LEGS
    field_6174, // CHEST
    field_6169; // HEAD

    /** Index into the armor list for armor slots. */
    public int method_5927() { return ordinal() - 2; } // getEntitySlotId
}
