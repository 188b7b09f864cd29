// Stand-in for Minecraft 1.20.1 (text/TextColor): only what the mod uses.
package net.minecraft;

/** Stand-in for text/TextColor. */
public record class_5251(int method_27716) { // getRgb
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb & 0xFFFFFF); } // fromRgb
}
