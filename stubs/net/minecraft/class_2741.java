// Stand-in for Minecraft 1.20.1 (state/property/Properties): only what the mod uses.
package net.minecraft;

/** Stand-in for state/property/Properties. */
public class class_2741 {
    public static final class_2746 field_12537 = class_2746.method_11825("open"); // OPEN
    public static final class_2753 field_12481 = class_2753.horizontal("facing"); // HORIZONTAL_FACING
}
