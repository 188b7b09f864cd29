/*
 * Puts the sling container into the player inventory screen as one slot at (77, 44) that accepts
 * only the weapon sling item, holds at most one, and shows the holster icon when empty.
 */
package com.mirito.guns.sling;

import com.mojang.datafixers.util.Pair;
import com.mirito.guns.GunMod;
import com.mirito.guns.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * The player-inventory-screen slot for the holster, drawn with the custom holster empty-slot background.
 */
public class SlingSlot extends class_1735 {
    /** Slot position in the inventory screen. */
    public static final int X = 77;
    public static final int Y = 44;

    public static final class_2960 EMPTY_ICON = GunMod.id("item/empty_slot_sling");

    public SlingSlot(class_1657 player) {
        super(new SlingInventory(player), 0, X, Y);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return stack.method_31574(ModItems.WEAPON_SLING);
    }

    @Override
    public int method_7675() {
        return 1;
    }

    @Override
    public Pair<class_2960, class_2960> method_7679() {
        // The first element names the atlas the empty-slot sprite is looked up in, the second the
        // sprite itself.
        return Pair.of(class_1723.field_21668, EMPTY_ICON);
    }
}
