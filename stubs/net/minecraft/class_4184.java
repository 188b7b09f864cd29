// Stand-in for Minecraft 1.20.1 (client/render/Camera): only what the mod uses.
package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for client/render/Camera: at the focused entity's eyes. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;

    public void update(class_1297 focused, float tickDelta) {
        pos = focused.method_5836(tickDelta);
        yaw = focused.method_5705(tickDelta);
        pitch = focused.method_5695(tickDelta);
    }

    public class_243 method_19326() { return pos; } // getPos
    public float method_19330() { return yaw; } // getYaw
    public float method_19329() { return pitch; } // getPitch

    public Quaternionf method_23767() { // getRotation
        return new Quaternionf().rotationYXZ(-yaw * 0.017453292F, pitch * 0.017453292F, 0.0F);
    }
}
