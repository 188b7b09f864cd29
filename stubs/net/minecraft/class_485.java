// Stand-in for Minecraft 1.20.1 (client/gui/screen/ingame/AbstractInventoryScreen): only what the mod uses.
package net.minecraft;

/** Stand-in for client/gui/screen/ingame/AbstractInventoryScreen. */
public abstract class class_485<T extends class_1703> extends class_465<T> {
    public class_485(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}
