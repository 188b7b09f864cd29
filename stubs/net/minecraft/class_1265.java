// Stand-in for Minecraft 1.20.1 (inventory/InventoryChangedListener): only what the mod uses.
package net.minecraft;

/** Stand-in for inventory/InventoryChangedListener. */
@FunctionalInterface
public interface class_1265 {
    void method_5453(class_1263 sender); // onInventoryChanged
}
