// Stand-in for Minecraft 1.20.1 (loot/entry/LootPoolEntry): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/entry/LootPoolEntry. */
public abstract class class_79 {
    public abstract int weight();

    public abstract class_1799 generate(class_5819 random);

    /** Stand-in for loot/entry/LootPoolEntry$Builder. */
    public abstract static class class_80<T extends class_80<T>> {
        public abstract class_79 method_419(); // build
    }
}
