// Stand-in for Minecraft 1.20.1 (client/gui/Element): only what the mod uses.
package net.minecraft;

/** Stand-in for client/gui/Element. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked
}
