// Stand-in for Minecraft 1.20.1 (world/BlockView): only what the mod uses.
package net.minecraft;

/** Stand-in for world/BlockView. */
public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState
    class_3610 method_8316(class_2338 pos); // getFluidState
    class_2586 method_8321(class_2338 pos); // getBlockEntity
    class_3965 method_17742(class_3959 context); // raycast
}
