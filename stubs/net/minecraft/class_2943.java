// Stand-in for Minecraft 1.20.1 (entity/data/TrackedDataHandlerRegistry): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/data/TrackedDataHandlerRegistry. */
public class class_2943 {
    public static final class_2941<Byte> field_13319 = class_2941.of(v -> v); // BYTE
    public static final class_2941<Integer> field_13327 = class_2941.of(v -> v); // INTEGER
    public static final class_2941<Float> field_13320 = class_2941.of(v -> v); // FLOAT
    public static final class_2941<Boolean> field_13323 = class_2941.of(v -> v); // BOOLEAN
    public static final class_2941<class_1799> field_13322 = class_2941.of(class_1799::method_7972); // ITEM_STACK
}
