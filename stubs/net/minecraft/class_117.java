// Stand-in for Minecraft 1.20.1 (loot/function/LootFunction): only what the mod uses.
package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for loot/function/LootFunction: changes a generated stack. */
public interface class_117 extends BiFunction<class_1799, class_5819, class_1799> {
    /** Stand-in for loot/function/LootFunction$Builder. */
    interface class_118 {
        class_117 method_515(); // build
    }
}
