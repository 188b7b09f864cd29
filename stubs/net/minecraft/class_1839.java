// Stand-in for Minecraft 1.20.1 (util/UseAction): only what the mod uses.
package net.minecraft;

/** Stand-in for util/UseAction. */
public enum class_1839 {
    field_8952, // NONE
    field_8949 // BLOCK
}
