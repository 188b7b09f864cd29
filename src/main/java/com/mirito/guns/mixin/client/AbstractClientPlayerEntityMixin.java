/*
 * For the local client player only, this hooks the returned FOV multiplier and scales it by the
 * aim zoom that AimState computes from the main-hand stack.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AimState;

import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shrinks the vanilla FOV zoom while aiming a sight ("ADS"). */
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {

    @Inject(method = "getFovMultiplier", at = @At("RETURN"), cancellable = true)
    private void gunmod$aimZoom(CallbackInfoReturnable<Float> cir) {
        // Other players' instances pass through untouched, because the aim state belongs only to
        // the client's own player.
        if ((Object) this != class_310.method_1551().field_1724) return; // only the local player

        float zoom = AimState.fovMultiplier(((class_742) (Object) this).method_6047());
        // A zoom of 1 or more is ignored, so this hook can only narrow the view.
        if (zoom < 1.0f) {
            // This multiplies the value vanilla already computed instead of replacing it; for
            // example, 1.1 returned with a zoom of 0.5 becomes 0.55.
            cir.setReturnValue(cir.getReturnValue() * zoom);
        }
    }
}
