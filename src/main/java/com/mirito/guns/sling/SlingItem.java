/*
 * Lets a player put on a sling by using the item: with no sling worn, the server moves one item
 * from the used stack into the player's SlingHolder sling slot and plays a sound; with a sling
 * already worn, the use passes and the hand stack is untouched. Two grey tooltip lines describe
 * the item.
 */
package com.mirito.guns.sling;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;

/**
 * The Weapon Sling. Using it equips it from the hand; once a sling is worn,
 * using it again passes (the hand stack is returned as-is).
 */
public class SlingItem extends class_1792 {
    public SlingItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        SlingHolder holder = (SlingHolder) user;
        if (!holder.gunmod$getSling().method_7960()) {
            return class_1271.method_22430(stack);
        }
        // Only the server changes the sling slot and plays the sound; the client still returns
        // success, with the hand swing flagged only on the client side.
        if (!world.field_9236) {
            // Splitting off one item leaves the rest in hand, e.g. a hand stack of 3 becomes 2
            // with 1 worn.
            holder.gunmod$setSling(stack.method_7971(1));
            user.method_5783(class_3417.field_14581, 1.0f, 1.0f);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.weapon_sling.1").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.weapon_sling.2").method_27692(class_124.field_1080));
    }
}
