// Stand-in for Minecraft 1.20.1 (entity/FlyingItemEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/FlyingItemEntity: an entity drawn as an item. */
public interface class_3856 {
    class_1799 method_7495(); // getStack
}
