// Stand-in for Minecraft 1.20.1 (util/Formatting): only what the mod uses.
package net.minecraft;

/** Stand-in for util/Formatting: the colours the mod uses, with their RGB values. */
public enum class_124 {
    field_1054(0xFFFF55), // YELLOW
    field_1060(0x55FF55), // GREEN
    field_1061(0xFF5555), // RED
    field_1062(0x00AAAA), // DARK_AQUA
    field_1063(0x555555), // DARK_GRAY
    field_1065(0xFFAA00), // GOLD
    field_1068(0xFFFFFF), // WHITE
    field_1075(0x55FFFF), // AQUA
    field_1080(0xAAAAAA), // GRAY
    field_1067(-1), // BOLD
    field_1056(-1); // ITALIC

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    public Integer method_532() { return color < 0 ? null : color; } // getColorValue

    public boolean method_543() { return color >= 0; } // isColor
}
