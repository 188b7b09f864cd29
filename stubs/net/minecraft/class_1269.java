// Stand-in for Minecraft 1.20.1 (util/ActionResult): only what the mod uses.
package net.minecraft;

/** Stand-in for util/ActionResult. */
public enum class_1269 {
    field_5812, // SUCCESS
    field_21466, // CONSUME
    field_5811, // PASS
    field_5814; // FAIL

    public boolean method_23665() { return this == field_5812 || this == field_21466; } // isAccepted
}
