// Stand-in for Minecraft 1.20.1 (client/network/AbstractClientPlayerEntity): only what the mod uses.
package net.minecraft;

/** Stand-in for client/network/AbstractClientPlayerEntity. */
public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    /** The game's FOV factor: flying and movement speed widen it. */
    public float method_3118() { // getFovMultiplier
        float f = 1.0F;
        if (method_31549().field_7479) f *= 1.1F;
        f *= ((float) method_26825(class_5134.field_23719) / 0.1F + 1.0F) / 2.0F;
        return f;
    }
}
