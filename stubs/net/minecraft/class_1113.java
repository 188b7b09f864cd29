// Stand-in for Minecraft 1.20.1 (client/sound/SoundInstance): only what the mod uses.
package net.minecraft;

/** Stand-in for client/sound/SoundInstance. */
public interface class_1113 {
    class_2960 method_4775(); // getId
}
