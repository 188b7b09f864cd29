// Stand-in for Minecraft 1.20.1 (loot/function/SetCountLootFunction): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/function/SetCountLootFunction. */
public class class_141 {
    public static class_120.class_121<?> method_621(class_5658 count) { // builder
        return class_120.builder((stack, random) -> {
            stack.method_7939(count.method_366(random));
            return stack;
        });
    }
}
