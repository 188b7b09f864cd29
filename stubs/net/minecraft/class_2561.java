// Stand-in for Minecraft 1.20.1 (text/Text): only what the mod uses.
package net.minecraft;

import java.util.List;

/** Stand-in for text/Text. */
public interface class_2561 extends class_5348 {
    class_2583 method_10866(); // getStyle

    List<class_2561> method_10855(); // getSiblings

    class_5250 method_27661(); // copy

    /** The translation key, or null when this is not a translatable text. */
    String translationKey();

    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); } // translatable
    static class_5250 method_43470(String text) { return class_5250.literal(text); } // literal
    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); } // translatable
    static class_5250 method_43472(String key) { return class_5250.keybind(key); } // keybind
}
