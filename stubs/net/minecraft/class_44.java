// Stand-in for Minecraft 1.20.1 (loot/provider/number/ConstantLootNumberProvider): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/provider/number/ConstantLootNumberProvider. */
public record class_44(float value) implements class_5658 {
    public static class_44 method_32448(float value) { return new class_44(value); } // create

    @Override
    public float method_32454(class_5819 random) { return value; }
}
