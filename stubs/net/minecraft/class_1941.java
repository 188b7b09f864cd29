// Stand-in for Minecraft 1.20.1 (world/CollisionView): only what the mod uses.
package net.minecraft;

/** Stand-in for world/CollisionView. */
public interface class_1941 extends class_1922 {
    class_2784 method_8621(); // getWorldBorder
}
