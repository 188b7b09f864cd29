// Stand-in for Minecraft 1.20.1 (screen/ScreenHandlerFactory): only what the mod uses.
package net.minecraft;

/** Stand-in for screen/ScreenHandlerFactory. */
@FunctionalInterface
public interface class_3915 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
