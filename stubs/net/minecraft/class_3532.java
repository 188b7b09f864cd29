// Stand-in for Minecraft 1.20.1 (util/math/MathHelper): only what the mod uses.
package net.minecraft;

/** Stand-in for util/math/MathHelper. */
public class class_3532 {
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_15349(double y, double x) { return Math.atan2(y, x); } // atan2
    public static int method_15357(double v) { return (int) Math.floor(v); } // floor
    public static int method_15386(float v) { return (int) Math.ceil(v); } // ceil
    /**
     * Exact Math.cos, where the game reads a 65536-entry sine table, so low digits can differ.
     */
    public static float method_15362(float v) { return (float) Math.cos(v); } // cos
    public static float method_15374(float v) { return (float) Math.sin(v); } // sin
    public static float method_15393(float degrees) { // wrapDegrees
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); } // lerp
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); } // lerp
}
