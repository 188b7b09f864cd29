// Stand-in for Minecraft 1.20.1 (client/model/ModelData): only what the mod uses.
package net.minecraft;

/** Stand-in for client/model/ModelData. */
public class class_5609 {
    private final class_5610 root = new class_5610(class_5606.method_32108(), class_5603.field_27701);

    public class_5610 method_32111() { return root; } // getRoot
}
