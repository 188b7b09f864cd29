// Stand-in for Minecraft 1.20.1 (loot/condition/LootCondition): only what the mod uses.
package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for loot/condition/LootCondition: tested with the table's random. */
public interface class_5341 extends Predicate<class_5819> {
    /** Stand-in for loot/condition/LootCondition$Builder. */
    interface class_210 {
        class_5341 build();
    }
}
