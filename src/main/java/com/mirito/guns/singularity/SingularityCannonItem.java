/*
 * Defines a custom item whose fire strength depends only on how long it has been charged, as a
 * fraction of the configured charge time. `findTarget` casts a ray from the player's eyes along
 * their look direction to choose a target point. The displayed name and the tooltip lines use
 * `MYTHIC_COLOR`. All tunable numbers come from `SingularityConfig.get()`, so the first call to
 * either static helper or the tooltip also loads that config.
 */
package com.mirito.guns.singularity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/**
 * Cañón de la Singularidad.
 */
public class SingularityCannonItem extends class_1792 {

    /** Color "mítico" (#FF3FD2) para el nombre/tooltip en este cañón. */
    public static final int MYTHIC_COLOR = 0xFF3FD2;

    public SingularityCannonItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Todo el tiempo de carga da un único disparo potente, sin escalones intermedios. */
    public static float chargeProgress(float chargedTicks) {
        // The fraction is linear up to a ceiling of 1: with `cargaTicks` 30, 15 ticks gives 0.5
        // and 45 ticks gives 1.0. `cargaTicks` is clamped to at least 5, so the division never has
        // a zero divisor.
        return Math.min(1.0F, chargedTicks / SingularityConfig.get().cargaTicks);
    }

    /** Primer bloque sólido en la línea de visión (máx. {@code range}) o el punto del límite. */
    public static class_243 findTarget(class_1657 player, double range) {
        class_243 eye = player.method_33571();
        // The look vector is scaled by `range` and added to the eye position, giving the far end
        // of the segment that gets tested.
        class_243 end = eye.method_1019(player.method_5828(1.0F).method_1021(range));
        class_3965 hit = player.method_37908().method_17742(new class_3959(
                eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // When the result type is `field_1333`, the segment end is returned instead of the hit
        // position, so a point is returned in both cases.
        return hit.method_17783() == class_239.class_240.field_1333 ? end : hit.method_17784();
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The parent's name is copied before it is styled, and only its colour is overridden with
        // `MYTHIC_COLOR`.
        return super.method_7864(stack).method_27661()
                .method_27694(style -> style.method_27703(class_5251.method_27717(MYTHIC_COLOR)));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }

    public boolean method_31567(class_1799 stack) {
        // Returns false for every stack.
        return false;
    }

    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The rarity word is a separate translatable component with its own mythic colour, passed
        // as an argument to the outer line, which is styled `field_1080`.
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.rarity", class_2561
                .method_43471("rarity.urquizujguns.weapon.mythic")
                .method_27694(s -> s.method_27703(class_5251.method_27717(MYTHIC_COLOR))))
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.singularity.use").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.singularity.ammo").method_27692(class_124.field_1063));
        // Ticks become whole seconds by integer division by 20: 400 ticks shows 20, and 410 ticks
        // also shows 20.
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.singularity.cooldown", SingularityConfig.get().enfriamientoTicks / 20)
                .method_27692(class_124.field_1063));
    }
}
