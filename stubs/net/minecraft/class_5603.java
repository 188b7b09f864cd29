// Stand-in for Minecraft 1.20.1 (client/model/ModelTransform): only what the mod uses.
package net.minecraft;

/** Stand-in for client/model/ModelTransform: pivot and angles. */
public record class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
    public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0); // NONE

    public static class_5603 method_32091(float px, float py, float pz, float pitch, float yaw, float roll) { // of
        return new class_5603(px, py, pz, pitch, yaw, roll);
    }
}
