// Stand-in for Minecraft 1.20.1 (nbt/NbtElement): only what the mod uses.
package net.minecraft;

/** Stand-in for nbt/NbtElement. */
public interface class_2520 {
    /** A deep copy. */
    class_2520 method_10707(); // copy
}
