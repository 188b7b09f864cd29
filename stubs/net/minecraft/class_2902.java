// Stand-in for Minecraft 1.20.1 (world/Heightmap): only what the mod uses.
package net.minecraft;

/** Stand-in for world/Heightmap. */
public class class_2902 {
    /** Stand-in for world/Heightmap$Type. */
    public enum class_2903 {
        field_13202, // WORLD_SURFACE
        field_13197, // MOTION_BLOCKING
        field_13203 // MOTION_BLOCKING_NO_LEAVES
    }
}
