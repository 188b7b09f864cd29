// Stand-in for Minecraft 1.20.1 (entity/EntityGroup): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/EntityGroup. */
public class class_1310 {
    public static final class_1310 field_6290 = new class_1310(); // DEFAULT
}
