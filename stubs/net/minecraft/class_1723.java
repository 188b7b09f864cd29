// Stand-in for Minecraft 1.20.1 (screen/PlayerScreenHandler): the player's own inventory screen,
// with the game's slot layout (0 result, 1-4 crafting, 5-8 armor, 9-35 main, 36-44 hotbar, 45 off hand).
package net.minecraft;

/** Stand-in for screen/PlayerScreenHandler. */
public class class_1723 extends class_1703 {
    public static final class_2960 field_21668 = new class_2960("textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        // Crafting here is a plain inventory, so no recipe ever fills the result slot, unlike in
        // the game.
        class_1277 crafting = new class_1277(5);
        method_7621(new class_1735(crafting, 0, 154, 28) {
            @Override
            public boolean method_7680(class_1799 stack) { return false; }
        });
        for (int i = 0; i < 4; i++) method_7621(new class_1735(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // These armor slots take any item and a full stack; the game's armor slots accept only
        // matching armor, one item per slot.
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public boolean method_7597(class_1657 player) { return true; }

    /** The game's shift-click between armor, main inventory, hotbar and off hand. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        boolean moved;
        // Wearable items go to their empty armor slot first.
        int armor = stack.method_7909() instanceof class_5151 e && e.method_7685().ordinal() >= 2
                ? 8 - e.method_7685().method_5927() : -1;
        if (index >= 9 && armor >= 0 && !field_7761.get(armor).method_7681()) moved = method_7616(stack, armor, armor + 1, false);
        else if (index >= 9 && index < 36) moved = method_7616(stack, 36, 45, false);
        else if (index >= 36 && index < 45) moved = method_7616(stack, 9, 36, false);
        else moved = method_7616(stack, 9, 45, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_48931(class_1799.field_8037);
        else slot.method_7668();
        return stack.method_7947() == original.method_7947() ? class_1799.field_8037 : original;
    }
}
