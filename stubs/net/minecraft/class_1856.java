// Stand-in for Minecraft 1.20.1 (recipe/Ingredient): only what the mod uses.
package net.minecraft;

/** Stand-in for recipe/Ingredient. */
public class class_1856 {
    public static final class_1856 field_9017 = new class_1856(); // EMPTY
}
