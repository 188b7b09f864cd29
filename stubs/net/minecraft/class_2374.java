// Stand-in for Minecraft 1.20.1 (util/math/Position): only what the mod uses.
package net.minecraft;

/** Stand-in for util/math/Position. */
public interface class_2374 {
    double method_10216(); // getX
    double method_10214(); // getY
    double method_10215(); // getZ
}
