// Stand-in for Minecraft 1.20.1 (loot/LootTables): the chest table ids the mod names. Their paths
// stand in for the game's.
package net.minecraft;

/** Stand-in for loot/LootTables. */
public class class_39 {
    /**
     * Each path is "chests/" plus the field's own name, unlike the game, whose chest loot table
     * ids name their structure, such as chests/simple_dungeon.
     */
    public static final class_2960 field_16593 = new class_2960("chests/field_16593");
    public static final class_2960 field_24046 = new class_2960("chests/field_24046");
    public static final class_2960 field_24047 = new class_2960("chests/field_24047");
    public static final class_2960 field_24050 = new class_2960("chests/field_24050");
    public static final class_2960 field_274 = new class_2960("chests/field_274");
    public static final class_2960 field_356 = new class_2960("chests/field_356");
    public static final class_2960 field_38438 = new class_2960("chests/field_38438");
    public static final class_2960 field_434 = new class_2960("chests/field_434"); // VILLAGE_WEAPONSMITH_CHEST
    public static final class_2960 field_472 = new class_2960("chests/field_472");
    public static final class_2960 field_484 = new class_2960("chests/field_484");
    public static final class_2960 field_615 = new class_2960("chests/field_615");
    public static final class_2960 field_803 = new class_2960("chests/field_803");
    public static final class_2960 field_842 = new class_2960("chests/field_842");
    public static final class_2960 field_880 = new class_2960("chests/field_880");
    public static final class_2960 field_885 = new class_2960("chests/field_885");
}
