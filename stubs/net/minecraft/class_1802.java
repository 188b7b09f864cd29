// Stand-in for Minecraft 1.20.1 (item/Items): AIR, the items the mod names and the vanilla items its
// recipes and loot use, with the wool tag.
package net.minecraft;

/** Stand-in for item/Items. */
public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793())); // AIR
    public static final class_1792 field_8397 = register("gold_nugget"); // GOLD_NUGGET
    public static final class_1792 field_8264 = register("red_dye"); // RED_DYE
    public static final class_6862<class_1792> WOOL = class_6862.method_40092(class_7924.field_41197, new class_2960("wool"));

    static {
        for (String id : new String[] {"iron_ingot", "iron_block", "diamond", "gold_block", "chest", "redstone", "emerald", "gunpowder", "tripwire_hook", "copper_ingot", "iron_nugget", "piston", "redstone_block", "tnt", "leather", "glass_pane", "black_wool", "white_wool", "red_wool", "paper", "glowstone_dust", "dark_oak_planks", "spyglass", "obsidian", "netherite_scrap", "gold_nugget", "gold_ingot", "flint", "ender_eye", "emerald_block", "blaze_powder", "stick"}) {
            if (!class_7923.field_41178.method_10250(new class_2960(id))) register(id);
        }
        // The wool tag holds only these three items here, while the game fills it from data packs
        // with all sixteen wool colours.
        class_7923.field_41178.bindTag(WOOL, new class_2960("white_wool"), new class_2960("black_wool"), new class_2960("red_wool"));
    }

    static void bootstrap() {
    }

    private static class_1792 register(String id) {
        return register(id, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
}
