// Stand-in for Minecraft 1.20.1 (entity/SpawnGroup): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/SpawnGroup. */
public enum class_1311 {
    field_6302, // MONSTER
    field_17715 // MISC
}
