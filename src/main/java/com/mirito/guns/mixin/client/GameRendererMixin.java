/*
 * Hooks two camera steps in the game renderer. View bob is skipped entirely while the local player
 * holds an aimable item and the aim progress is above zero. The gun shake offset is added to the
 * same matrix stack right after the hurt-tilt step.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AimState;
import com.mirito.guns.client.CameraShake;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Suppresses view bob while aiming and applies the gun camera shake. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** Stop view bob while aiming — a shaking viewfinder is unusable. */
    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void gunmod$noBobWhileAiming(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Cancelling at HEAD skips the whole bob transform for the frame, and the check runs again
        // every frame.
        if (client.field_1724 != null && AimState.isAimable(client.field_1724.method_6047())
                && AimState.progress() > 0.0f) {
            ci.cancel();
        }
    }

    @Inject(method = "tiltViewWhenHurt", at = @At("TAIL"))
    private void gunmod$cameraShake(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Running at TAIL stacks the shake on top of any hurt tilt already applied to these
        // matrices.
        CameraShake.apply(matrices);
    }
}
