// Stand-in for Minecraft 1.20.1 (world/WorldView): only what the mod uses.
package net.minecraft;

/** Stand-in for world/WorldView. */
public interface class_4538 extends class_1941 {
    class_5455 method_30349(); // getRegistryManager
    boolean method_8393(int chunkX, int chunkZ); // isChunkLoaded
    boolean method_8608(); // isClient
    int method_8624(class_2902.class_2903 heightmap, int x, int z); // getTopY
}
