// Stand-in for Minecraft 1.20.1 (entity/attribute/EntityAttributes): only what the mod uses.
package net.minecraft;

/** Stand-in for entity/attribute/EntityAttributes. */
public class class_5134 {
    /**
     * Only a name and a default are given here; the game's attributes also carry bounds that clamp
     * their values.
     */
    public static final class_1320 field_23716 = new class_1320("attribute.name.generic.max_health", 20.0); // GENERIC_MAX_HEALTH
    public static final class_1320 field_23718 = new class_1320("attribute.name.generic.knockback_resistance", 0.0); // GENERIC_KNOCKBACK_RESISTANCE
    public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.7); // GENERIC_MOVEMENT_SPEED
    public static final class_1320 field_23721 = new class_1320("attribute.name.generic.attack_damage", 2.0); // GENERIC_ATTACK_DAMAGE
    public static final class_1320 field_23723 = new class_1320("attribute.name.generic.attack_speed", 4.0); // GENERIC_ATTACK_SPEED
    public static final class_1320 field_23724 = new class_1320("attribute.name.generic.armor", 0.0); // GENERIC_ARMOR
    public static final class_1320 field_23725 = new class_1320("attribute.name.generic.armor_toughness", 0.0); // GENERIC_ARMOR_TOUGHNESS
}
