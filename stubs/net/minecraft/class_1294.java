// Stand-in for Minecraft 1.20.1 (entity/effect/StatusEffects): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/effect/StatusEffects. */
public class class_1294 {
    public static final class_1291 field_5920 = new class_1291("wither"); // WITHER
}
