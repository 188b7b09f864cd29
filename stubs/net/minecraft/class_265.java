// Stand-in for Minecraft 1.20.1 (util/shape/VoxelShape): only what the mod uses.
package net.minecraft;

/** Stand-in for util/shape/VoxelShape: one box in block coordinates (0..1), or empty. */
public class class_265 {
    public static final class_265 EMPTY = new class_265(null);
    public static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() { return box == null; } // isEmpty

    public class_238 method_1107() { return box; } // getBoundingBox
}
