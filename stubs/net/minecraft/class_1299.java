// Stand-in for Minecraft 1.20.1 (entity/EntityType): a factory with dimensions.
package net.minecraft;

/** Stand-in for entity/EntityType. */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", null, class_1311.field_17715, 0.6F, 1.8F); // PLAYER
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F); // ITEM
    public static final class_1299<class_1540> field_6089 = register("falling_block", class_1540::new, class_1311.field_17715, 0.98F, 0.98F); // FALLING_BLOCK
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new, class_1311.field_17715, 0.5F, 0.5F); // EXPERIENCE_ORB
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1311.field_17715, 0.5F, 1.975F); // ARMOR_STAND
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F); // ZOMBIE
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, class_1311.field_6302, 0.9F, 3.5F); // WITHER
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1510::new, class_1311.field_6302, 16.0F, 8.0F); // ENDER_DRAGON
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, class_1311.field_6302, 0.9F, 2.9F); // WARDEN
    public static final class_1299<class_1550> field_6086 = register("elder_guardian", class_1550::new, class_1311.field_6302, 1.9975F, 1.9975F); // ELDER_GUARDIAN

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float w, float h) {
        // Every type is built with fire immunity off, unlike the game, where the wither, ender
        // dragon and warden are fire immune.
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory, group, class_4048.method_18385(w, h), false));
    }

    public class_4048 method_18386() { return dimensions; } // getDimensions
    public boolean method_19946() { return fireImmune; } // isFireImmune
    public class_1311 method_5891() { return spawnGroup; } // getSpawnGroup

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); } // create

    public String method_5882() { // getTranslationKey
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    /** Stand-in for entity/EntityType$EntityFactory. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
