// Stand-in for Minecraft 1.20.1 (block/entity/BlockEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for block/entity/BlockEntity. */
public abstract class class_2586 {
    public void method_5431() { } // markDirty
}
