/*
 * Serves the workbench menu, which holds only the 36 player-inventory slots and crafts straight
 * from that inventory by button id. Each id picks a recipe and either single or batch mode. Each
 * craft drains inputs, and the output goes to the player only when field_9236 is false.
 * Shift-moves shuttle stacks between the main grid and the hotbar.
 */
package com.mirito.guns.workbench;

import com.mirito.guns.block.ModBlocks;
import com.mirito.guns.screen.ModScreenHandlers;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;

/**
 * Workbench handler: crafting consumes straight from the player's inventory, so there is
 * no block inventory — only the player slots.
 */
public class WorkbenchScreenHandler extends class_1703 {

    /** Position of the player slot grid. */
    public static final int INVENTORY_X = 35;
    public static final int INVENTORY_Y = 137;

    /**
     * Caps how many crafts a single batch click can perform.
     */
    private static final int MAX_BATCH = 16;

    private final class_1661 playerInventory;
    private final class_3914 context;

    public WorkbenchScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(ModScreenHandlers.WORKBENCH, syncId);
        this.playerInventory = playerInventory;
        this.context = class_3914.method_17392(playerInventory.field_7546.method_37908(), pos);

        // Handler slots 0 to 26 are inventory indices 9 to 35, laid out 18 pixels apart. For
        // example, row 2, column 8 sits at 179, 173.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
        // The hotbar (inventory 0 to 8) becomes handler slots 27 to 35, placed 58 pixels below the
        // grid's top.
        for (int col = 0; col < 9; col++)
            method_7621(new class_1735(playerInventory, col, INVENTORY_X + col * 18, INVENTORY_Y + 58));
    }

    public class_1661 playerInventory() {
        return playerInventory;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(context, player, ModBlocks.GUN_WORKBENCH);
    }

    /**
     * Crafts by button id: id = recipe index × 2 + (1 = batch craft up to a stack's worth, at most MAX_BATCH).
     * Batch production repeats the single craft, re-checking inputs each iteration so it never overdraws.
     */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        var recipe = WorkbenchRecipes.get(id / 2);
        if (recipe == null)
            return false;
        // Batch size is the output's method_7914 divided by the count, clamped to 1 to 16. For
        // example, 64 divided by 8 gives 8 crafts, and 1 divided by 8 gives 0, which the clamp
        // raises to 1.
        int batch = id % 2 == 1
                ? Math.max(1, Math.min(MAX_BATCH, recipe.output().method_7914() / recipe.count()))
                : 1;

        int crafted = 0;
        // canCraft is re-checked before every pass, so a batch stops early once inputs run short.
        while (crafted < batch && recipe.canCraft(playerInventory)) {
            recipe.consume(playerInventory);
            if (!player.method_37908().field_9236)
                player.method_31548().method_7398(recipe.output());
            crafted++;
        }
        // The sound and method_7623 run only when at least one craft was made.
        if (crafted > 0) {
            if (!player.method_37908().field_9236)
                player.method_37908().method_8396(null, player.method_24515(), class_3417.field_22463,
                        class_3419.field_15245, 0.8f, 1.1f);
            method_7623();
            return true;
        }
        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (slot == null || !slot.method_7681())
            return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        // Stacks from the main grid go to the hotbar (slots 27 to 35, end exclusive), and
        // everything else goes to the main grid.
        boolean moved = index < 27
                ? method_7616(stack, 27, 36, false)
                : method_7616(stack, 0, 27, false);
        if (!moved)
            return class_1799.field_8037;
        // A fully moved stack leaves an empty slot; a partly moved one leaves its remainder in
        // place.
        if (stack.method_7960())
            slot.method_48931(class_1799.field_8037);
        else
            slot.method_7668();
        return copy;
    }
}
