// Stand-in for Minecraft 1.20.1 (registry/RegistryKeys): only what the mod uses.
package net.minecraft;

/** Stand-in for registry/RegistryKeys. */
public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(new class_2960("item")); // ITEM
    public static final class_5321<class_2378<class_2248>> BLOCK = class_5321.method_29180(new class_2960("block"));
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = class_5321.method_29180(new class_2960("entity_type"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.method_29180(new class_2960("sound_event"));
    public static final class_5321<class_2378<class_3917<?>>> SCREEN_HANDLER = class_5321.method_29180(new class_2960("menu"));
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(new class_2960("worldgen/structure")); // STRUCTURE
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(new class_2960("damage_type")); // DAMAGE_TYPE
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.method_29180(new class_2960("item_group")); // ITEM_GROUP
}
