// Stand-in for Minecraft 1.20.1 (text/Style): only what the mod uses.
package net.minecraft;

/** Stand-in for text/Style: colour, bold and italic. */
public record class_2583(class_5251 color, boolean bold, boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, false, false); // EMPTY

    public class_5251 method_10973() { return color; } // getColor

    public class_2583 method_27703(class_5251 c) { return new class_2583(c, bold, italic); } // withColor

    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic); } // withBold

    public class_2583 method_27706(class_124 f) { // withFormatting
        if (f == class_124.field_1067) return new class_2583(color, true, italic);
        if (f == class_124.field_1056) return new class_2583(color, bold, true);
        return method_27703(class_5251.method_27717(f.method_532()));
    }
}
