// Stand-in for Minecraft 1.20.1 (loot/provider/number/UniformLootNumberProvider): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/provider/number/UniformLootNumberProvider. */
public record class_5662(float min, float max) implements class_5658 {
    public static class_5662 method_32462(float min, float max) { return new class_5662(min, max); } // create

    @Override
    public float method_32454(class_5819 random) { return min + random.method_43057() * (max - min); }

    @Override
    public int method_366(class_5819 random) { return (int) min + random.method_43048((int) max - (int) min + 1); }
}
