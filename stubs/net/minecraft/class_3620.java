// Stand-in for Minecraft 1.20.1 (block/MapColor): only what the mod uses.
package net.minecraft;

/** Stand-in for block/MapColor. */
public class class_3620 {
    public static final class_3620 field_16005 = new class_3620(0xA7A7A7); // IRON_GRAY
    public static final class_3620 field_16009 = new class_3620(0x191919); // BLACK
    public final int field_16011; // color

    private class_3620(int color) {
        this.field_16011 = color;
    }
}
