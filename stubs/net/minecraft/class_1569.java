// Stand-in for Minecraft 1.20.1 (entity/mob/Monster): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/mob/Monster. */
public interface class_1569 {
}
