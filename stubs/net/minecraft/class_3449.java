// Stand-in for Minecraft 1.20.1 (structure/StructureStart): only what the mod uses.
package net.minecraft;

/** Stand-in for structure/StructureStart: whether it placed any piece. */
public class class_3449 {
    private final boolean hasChildren;

    public class_3449(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean method_16657() { return hasChildren; } // hasChildren
}
