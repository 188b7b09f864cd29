// Stand-in for Minecraft 1.20.1 (network/listener/ClientPlayPacketListener): only what the mod uses.
package net.minecraft;

/** Stand-in for network/listener/ClientPlayPacketListener. */
public interface class_2602 {
}
