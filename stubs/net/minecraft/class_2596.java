// Stand-in for Minecraft 1.20.1 (network/packet/Packet): only what the mod uses.
package net.minecraft;

/** Stand-in for network/packet/Packet. */
public interface class_2596<T> {
}
