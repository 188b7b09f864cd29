// Stand-in for Minecraft 1.20.1 (registry/Registries): the static registries.
package net.minecraft;

/** Stand-in for registry/Registries. */
public class class_7923 {
    public static final class_2370<class_3414> field_41172 = new class_2370<>(class_7924.SOUND_EVENT, null); // SOUND_EVENT
    public static final class_2370<class_2248> field_41175 = new class_2370<>(class_7924.BLOCK, new class_2960("air")); // BLOCK
    public static final class_2370<class_1299<?>> field_41177 = new class_2370<>(class_7924.ENTITY_TYPE, new class_2960("pig")); // ENTITY_TYPE
    public static final class_2370<class_1792> field_41178 = new class_2370<>(class_7924.field_41197, new class_2960("air")); // ITEM
    public static final class_2370<class_3917<?>> field_41187 = new class_2370<>(class_7924.SCREEN_HANDLER, null); // SCREEN_HANDLER
    public static final class_2370<class_1761> field_44687 = new class_2370<>(class_7924.field_44688, null); // ITEM_GROUP

    static {
        // Vanilla content the mod names: registered before any mod code runs.
        class_2246.bootstrap();
        class_1802.bootstrap();
        class_3417.bootstrap();
        class_7706.bootstrap();
    }
}
