// Stand-in for Minecraft 1.20.1 (client/render/LightmapTextureManager): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/LightmapTextureManager. */
public class class_765 {
    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; } // pack
    public static int method_24187(int packed) { return packed >> 20 & 0xFFFF; } // getSkyLightCoordinates
}
