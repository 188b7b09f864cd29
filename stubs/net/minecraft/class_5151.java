// Stand-in for Minecraft 1.20.1 (item/Equipment): only what the mod uses.
package net.minecraft;

/** Stand-in for item/Equipment: an item worn in an armor slot. */
public interface class_5151 {
    class_1304 method_7685(); // getSlotType
}
