// Stand-in for Minecraft 1.20.1 (entity/attribute/EntityAttribute): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/attribute/EntityAttribute. */
public class class_1320 {
    private final String translationKey;
    private final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    public double method_6169() { return fallback; } // getDefaultValue

    @Override
    public String toString() {
        return translationKey;
    }
}
