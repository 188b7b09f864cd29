// Stand-in for Minecraft 1.20.1 (util/Arm): only what the mod uses.
package net.minecraft;

/** Stand-in for util/Arm. */
public enum class_1306 {
    field_6182, // LEFT
    field_6183; // RIGHT

    public class_1306 method_5928() { return this == field_6182 ? field_6183 : field_6182; } // getOpposite
}
