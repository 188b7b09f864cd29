package com.mirito.guns.mixin.client;

import com.mirito.guns.client.KatanaAura;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the held-item transform at the start of the item render so the
 * katana aura can find the blade tip.
 */
@Mixin(class_759.class)
public abstract class KatanaTipMixin {

    /**
     * Runs at HEAD, before the method applies its own transforms, and for every entity and item.
     * It is up to captureTip to pick out the katana.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void gunmod$katanaTip(class_1309 entity, class_1799 stack, class_811 mode,
                                  boolean leftHanded, class_4587 matrices,
                                  class_4597 vertexConsumers, int light, CallbackInfo ci) {
        KatanaAura.captureTip(entity, stack, mode, leftHanded, matrices);
    }
}
