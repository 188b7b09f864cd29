// Stand-in for Minecraft 1.20.1 (entity/Ownable): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/Ownable. */
public interface class_8046 {
    class_1297 method_24921(); // getOwner
}
