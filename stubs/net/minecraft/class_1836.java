// Stand-in for Minecraft 1.20.1 (client/item/TooltipContext): only what the mod uses.
package net.minecraft;

/** Stand-in for client/item/TooltipContext. */
public interface class_1836 {
    class_1836 field_41070 = () -> false; // BASIC
    class_1836 field_41071 = () -> true; // ADVANCED

    boolean method_8035(); // isAdvanced
}
