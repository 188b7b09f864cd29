// Stand-in for Minecraft 1.20.1 (world/PersistentState): only what the mod uses.
package net.minecraft;

/** Stand-in for world/PersistentState. */
public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt); // writeNbt

    public void method_80() { method_78(true); } // markDirty
    public void method_78(boolean d) { dirty = d; } // setDirty
    public boolean method_79() { return dirty; } // isDirty
}
