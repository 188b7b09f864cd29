package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AimState;
import com.mirito.guns.client.GunHandling;
import com.mirito.guns.client.MeleeClient;
import com.mirito.guns.item.KatanaItem;

import net.minecraft.class_310;
import net.minecraft.class_743;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Movement input adjustments: slow while aiming, faster while charging the
 * katana, sprint cap from gun handling, and melee attack movement scaling.
 */
@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {
    /** Movement multiplier while charging the katana. */
    @Unique private static final float KATANA_GUARD_BOOST = 4.5F;

    @Inject(method = "tick", at = @At("TAIL"))
    private void gunmod$adjustMovement(boolean slowDown, float slowDownFactor, CallbackInfo ci) {
        // Slow down while aiming.
        if (AimState.isAimingInput()) {
            // Multipliers stack: aiming while charging gives 0.45 × 4.5 = 2.025 times the input.
            this.field_3905 *= 0.45f;
            this.field_3907 *= 0.45f;
        }
        // Katana charge (using the item, not riding): movement boosted.
        class_746 charger = class_310.method_1551().field_1724;
        // No boost while riding.
        if (charger != null && charger.method_6115() && !charger.method_5765()
                && charger.method_6030().method_7909() instanceof KatanaItem) {
            this.field_3905 *= KATANA_GUARD_BOOST;
            this.field_3907 *= KATANA_GUARD_BOOST;
        }
        // Forward input capped while gun handling blocks sprinting.
        if (GunHandling.blockSprint() && this.field_3905 > 0.79F)
            this.field_3905 = 0.79F;
        // Melee attacks scale movement.
        float attackFactor = MeleeClient.moveFactor();
        // Applied last and to both axes.
        this.field_3905 *= attackFactor;
        this.field_3907 *= attackFactor;
    }
}
