// Stand-in for Minecraft 1.20.1 (entity/effect/StatusEffectInstance): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/effect/StatusEffectInstance. */
public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier

    /** Counts the duration down; false once it ran out. */
    boolean tick() {
        return --duration > 0;
    }
}
