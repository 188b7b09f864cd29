/*
 * Hides the vanilla crosshair, cancelling its draw at the start, whenever the local player's
 * main-hand item is aimable and the shared aim progress is past a quarter.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AimState;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the crosshair while aiming an aimable item. */
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void gunmod$hideCrosshairWhenAiming(class_332 context, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Without a local player there is no held item to test, so vanilla draws as usual.
        if (client.field_1724 == null) return;
        // Progress 0.2 still shows the crosshair; 0.3 hides it.
        if (AimState.isAimable(client.field_1724.method_6047()) && AimState.progress() > 0.25F) {
            ci.cancel();
        }
    }
}
