// Stand-in for Minecraft 1.20.1 (world/GameMode): only what the mod and the stand-in use.
package net.minecraft;

/** Stand-in for world/GameMode. */
public enum class_1934 {
    field_9215, // SURVIVAL
    field_9220, // CREATIVE
    field_9216, // ADVENTURE
    field_9219 // SPECTATOR
}
