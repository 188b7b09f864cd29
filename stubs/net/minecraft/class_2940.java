// Stand-in for Minecraft 1.20.1 (entity/data/TrackedData): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/data/TrackedData. */
public record class_2940<T>(int method_12713, class_2941<T> method_12712) { // getId, getType
}
