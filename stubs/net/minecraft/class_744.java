// Stand-in for Minecraft 1.20.1 (client/input/Input): only what the mod uses.
package net.minecraft;

/** Stand-in for client/input/Input. */
public class class_744 {
    public float field_3907; // movementSideways
    public float field_3905; // movementForward
    public boolean field_3910; // pressingForward
    public boolean field_3909; // pressingBack
    public boolean field_3908; // pressingLeft
    public boolean field_3906; // pressingRight
    public boolean field_3904; // jumping
    public boolean field_3903; // sneaking

    public void method_3129(boolean slowDown, float slowDownFactor) { } // tick
}
