/*
 * Defines the umbral blade item on a custom material; summoning is its main use. Using it in the
 * main hand on the client with the summon modifier held sends a summon request through SidedHooks.
 * Each hit adds a timed status effect. The name and the rarity line are tinted 0xFF3FD2. The
 * tooltip lists the summon, strike, recall and wither lines, with the sprint key named as the
 * modifier.
 */
package com.mirito.guns.umbral;

import com.mirito.guns.util.SidedHooks;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/** Mythic unlimited-durability weapon whose real power is released as independent spirit blades. */
public class UmbralBladeItem extends class_1829 {
    /**
     * One shared anonymous material backs every instance. method_8023 returns the empty ingredient
     * constant, so no item matches as repair material.
     */
    private static final class_1832 UMBRAL = new class_1832() {
        @Override public int method_8025() { return 0; }
        @Override public float method_8027() { return 9.0f; }
        @Override public float method_8028() { return 0.0f; }
        @Override public int method_8024() { return 4; }
        @Override public int method_8026() { return 22; }
        @Override public class_1856 method_8023() {
            return class_1856.field_9017;
        }
    };

    public UmbralBladeItem(class_1792.class_1793 settings) {
        // 11 and -2.4f go to the superclass together with UMBRAL as the item's attack values.
        super(UMBRAL, 11, -2.4f, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // world.field_9236 limits this branch to the client world. The default ClientHooks makes
        // summonModifierDown false, so the summon path runs only once a client implementation has
        // been set.
        if (hand == class_1268.field_5808 && world.field_9236
                && SidedHooks.client().summonModifierDown()) {
            SidedHooks.client().sendUmbralSummon();
            // The summon branch returns a different result from the pass-through at the end, which
            // covers any other hand, side or modifier state.
            return class_1271.method_22427(stack);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target,
                               class_1309 attacker) {
        // Each hit applies a 60-tick effect at amplifier 1, credited to the attacker, before the
        // superclass handling runs.
        target.method_37222(new class_1293(
                class_1294.field_5920, 60, 1), attacker);
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The superclass name is copied before restyling so its text is not changed in place.
        return super.method_7864(stack).method_27661()
                .method_27694(style -> style.method_27703(class_5251.method_27717(0xFF3FD2)));
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // Always false, whatever the stack.
        return false;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.rarity",
                        class_2561.method_43471("rarity.urquizujguns.weapon.mythic")
                                .method_27694(s -> s.method_27703(class_5251.method_27717(0xFF3FD2))))
                .method_27692(class_124.field_1080));
        // The summon and recall lines both take the sprint key binding as argument, so they show
        // whatever key the player has bound to sprint.
        class_2561 summonModifier = class_2561.method_43472("key.sprint");
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.umbral.summon", summonModifier)
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.umbral.strike").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.umbral.recall", summonModifier)
                .method_27692(class_124.field_1080));
        // Only the wither line uses a different formatting from the other lines.
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.umbral.wither").method_27692(class_124.field_1063));
    }
}
