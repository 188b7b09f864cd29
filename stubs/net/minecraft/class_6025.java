// Stand-in for Minecraft 1.20.1 (entity/Tameable): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/Tameable. */
public interface class_6025 extends class_8046 {
    class_1309 method_35057(); // getOwner
}
