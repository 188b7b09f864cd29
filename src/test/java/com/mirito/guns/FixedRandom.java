package com.mirito.guns;

import net.minecraft.class_5819;

/** Test helper: a random that always gives the same float, and the same int (kept under the bound). */
public record FixedRandom(float f, int i) implements class_5819 {
    public int method_43048(int bound) { return Math.min(i, bound - 1); }
    public float method_43057() { return f; }
    public double method_43058() { return f; }
    public double method_43059() { return 0; }
    public boolean method_43056() { return f < 0.5f; }
}
