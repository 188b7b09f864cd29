// Stand-in for Minecraft 1.20.1 (sound/SoundEvents): the vanilla sounds the mod names. Their ids
// stand in for the game's (only the mod's own sound ids matter to its jobs).
package net.minecraft;

/** Stand-in for sound/SoundEvents. */
public class class_3417 {
    /**
     * Each id is "minecraft:" plus the field's own name, unlike the game, whose sound ids are
     * dotted paths such as entity.player.levelup.
     */
    public static final class_3414 field_14581 = register("field_14581");
    public static final class_3414 field_14626 = register("field_14626");
    public static final class_3414 field_14627 = register("field_14627");
    public static final class_3414 field_14709 = register("field_14709");
    public static final class_3414 field_14862 = register("field_14862");
    public static final class_3414 field_14952 = register("field_14952");
    public static final class_3414 field_14982 = register("field_14982");
    public static final class_3414 field_15016 = register("field_15016");
    public static final class_3414 field_15102 = register("field_15102");
    public static final class_3414 field_15195 = register("field_15195");
    public static final class_3414 field_15224 = register("field_15224");
    public static final class_3414 field_22463 = register("field_22463");
    public static final class_6880.class_6883<class_3414> field_15015 = registerReference("field_15015");
    public static final class_6880.class_6883<class_3414> field_15204 = registerReference("field_15204");

    static void bootstrap() {
    }

    private static class_3414 register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerReference(String path) {
        class_3414 sound = register(path);
        return class_7923.field_41172.method_40290(class_5321.method_29179(class_7924.SOUND_EVENT, sound.method_14833()));
    }
}
