// Stand-in for Minecraft 1.20.1 (loot/function/SetNbtLootFunction): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/function/SetNbtLootFunction. */
public class class_159 {
    public static class_120.class_121<?> method_677(class_2487 nbt) { // builder
        class_2487 copy = nbt.method_10553();
        return class_120.builder((stack, random) -> {
            stack.method_7948().method_10543(copy);
            return stack;
        });
    }
}
