/*
 * Lets mod code call class_759's private renderArmHoldingItem by casting a renderer instance to
 * this interface; Mixin generates the method body that forwards to it.
 */
package com.mirito.guns.mixin.client;

import net.minecraft.class_1306;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes vanilla's first-person arm renderer. */
@Mixin(class_759.class)
public interface HeldItemRendererInvoker {
    @Invoker("renderArmHoldingItem")
    void gunmod$renderArmHoldingItem(class_4587 matrices, class_4597 vertexConsumers, int light,
                                     float equipProgress, float swingProgress, class_1306 arm);
}
