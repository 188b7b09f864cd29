// Stand-in for Minecraft 1.20.1 (sound/SoundCategory): only what the mod uses.
package net.minecraft;

/** Stand-in for sound/SoundCategory. */
public enum class_3419 {
    field_15250, // MASTER
    field_15245, // BLOCKS
    field_15251, // HOSTILE
    field_15254, // NEUTRAL
    field_15248 // PLAYERS
}
