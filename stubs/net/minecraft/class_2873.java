// Stand-in for Minecraft 1.20.1 (network/packet/c2s/play/CreativeInventoryActionC2SPacket).
package net.minecraft;

/** Stand-in for network/packet/c2s/play/CreativeInventoryActionC2SPacket. */
public record class_2873(int method_12479, class_1799 method_12480) { // getSlot, getItemStack
}
