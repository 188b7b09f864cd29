// Stand-in for Minecraft 1.20.1 (client/gui/screen/ingame/CreativeInventoryScreen): tabs; the
// inventory tab wraps the player's inventory slots in creative slots.
package net.minecraft;

/** Stand-in for client/gui/screen/ingame/CreativeInventoryScreen. */
public class class_481 extends class_485<class_481.class_483> {
    /**
     * Null here until set; the game starts on its default tab.
     */
    private static class_1761 field_2896; // selectedTab
    private final class_1657 player;

    public class_481(class_1657 player) {
        super(new class_483(player), player.method_31548(), class_2561.method_43470(""));
        this.player = player;
        this.field_2792 = 195;
        this.field_2779 = 136;
    }

    public static class_1761 selectedTab() { return field_2896; }

    public void method_2466(class_1761 group) { // setSelectedTab
        field_2896 = group;
        field_2797.field_7761.clear();
        if (group.method_47312() == class_1761.class_7916.field_41053) {
            class_1703 playerHandler = player.field_7498;
            for (int i = 0; i < playerHandler.field_7761.size(); i++) {
                // Slots outside 5-8 all use the grid, so crafting slot 0 sits at (9, 36) and
                // offhand slot 45 at (9, 112); the game hides 0-4 and puts 45 at (35, 20).
                int x = i >= 5 && i < 9 ? 54 + (i - 5) / 2 * 54 : 9 + (i - 9) % 9 * 18;
                int y = i >= 5 && i < 9 ? 6 + (i - 5) % 2 * 27 : i >= 36 ? 112 : 54 + (i - 9) / 9 * 18;
                field_2797.method_7621(new class_484(playerHandler.field_7761.get(i), i, x, y));
            }
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground
        context.method_25302(new class_2960("textures/gui/container/creative_inventory/tab_inventory.png"), field_2776, field_2800, 0, 0, field_2792, field_2779);
    }

    /** Stand-in for client/gui/screen/ingame/CreativeInventoryScreen$CreativeScreenHandler. */
    public static class class_483 extends class_1703 {
        public class_483(class_1657 player) {
            super(null, 0);
        }

        @Override
        public boolean method_7597(class_1657 player) { return true; }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
    }

    /** Stand-in for client/gui/screen/ingame/CreativeInventoryScreen$CreativeSlot. */
    static class class_484 extends class_1735 {
        final class_1735 slot;

        class_484(class_1735 slot, int invSlot, int x, int y) {
            super(slot.field_7871, slot.method_34266(), x, y);
            this.slot = slot;
        }
    }
}
