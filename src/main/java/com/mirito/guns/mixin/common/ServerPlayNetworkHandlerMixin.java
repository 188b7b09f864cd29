package com.mirito.guns.mixin.common;

import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Raises the {@code 45} bound in the server-side
 * {@code onCreativeInventoryAction} check to 46 so the sling slot at index 46
 * is accepted. The patch is optional ({@code require = 0}); where the literal
 * doesn't appear, nothing is changed.
 */
@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {

    @ModifyConstant(method = "onCreativeInventoryAction", constant = @Constant(intValue = 45), require = 0)
    private int gunmod$allowSlingSlot(int original) {
        // Every int literal 45 in onCreativeInventoryAction becomes 46. For example, a slot <= 45
        // check then admits index 46.
        return original + 1;
    }
}
