// Stand-in for Minecraft 1.20.1 (entity/EntityDimensions): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/EntityDimensions. */
public class class_4048 {
    public final float field_18067; // width
    public final float field_18068; // height

    private class_4048(float width, float height) {
        this.field_18067 = width;
        this.field_18068 = height;
    }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); } // fixed
}
