// Stand-in for Minecraft 1.20.1 (sound/BlockSoundGroup): only what the mod uses.
package net.minecraft;

/** Stand-in for sound/BlockSoundGroup. */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498(); // STONE
    public static final class_2498 field_11533 = new class_2498(); // METAL
}
