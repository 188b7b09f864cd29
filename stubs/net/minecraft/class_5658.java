// Stand-in for Minecraft 1.20.1 (loot/provider/number/LootNumberProvider): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/provider/number/LootNumberProvider. */
public interface class_5658 {
    float method_32454(class_5819 random); // nextFloat

    default int method_366(class_5819 random) { return Math.round(method_32454(random)); } // nextInt
}
