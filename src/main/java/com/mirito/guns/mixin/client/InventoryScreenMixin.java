package com.mirito.guns.mixin.client;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a frame for the sling slot in the player inventory screen.
 */
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_485<class_1723> {

    protected InventoryScreenMixin(class_1723 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * TAIL, so the frame is painted over the finished background texture.
     */
    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void gunmod$drawSlingSlot(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // One framed 18x18 slot for the sling.
        gunmod$slotFrame(context, field_2776 + 77 - 1, field_2800 + 44 - 1); // canvas = slot pos - 1
    }

    /** Classic gray inventory slot frame. */
    @Unique
    private static void gunmod$slotFrame(class_332 context, int x, int y) {
        // Later fills overwrite earlier ones. The shadow row stops at x + 17 and the light column
        // starts at y + 1, so the top-right and bottom-left corners keep the gray fill. With x =
        // 10 the frame covers pixels 10–27. Colours are ARGB with full alpha.
        context.method_25294(x, y, x + 18, y + 18, 0xFF8B8B8B);                  // fill
        context.method_25294(x, y, x + 17, y + 1, 0xFF373737);                   // top/left shadow
        context.method_25294(x, y, x + 1, y + 17, 0xFF373737);
        context.method_25294(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);         // bottom/right light
        context.method_25294(x + 17, y + 1, x + 18, y + 18, 0xFFFFFFFF);
    }
}
