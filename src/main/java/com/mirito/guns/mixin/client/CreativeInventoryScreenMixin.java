/*
 * Moves the sling slot to a fixed position on the creative screen and draws a bevelled slot frame
 * behind it. setSelectedTab builds creative slot wrappers, and the ModifyArgs hook rewrites the x
 * and y only for the wrapper around a SlingSlot. drawBackground then paints the frame at the same
 * coordinates, so both must use SLING_X and SLING_Y.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.sling.SlingSlot;

import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_481;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Places the sling slot in the creative inventory tab and draws its slot background.
 * {@code require = 0} keeps the game running if the CreativeSlot constructor is not found.
 */
@Mixin(class_481.class)
public abstract class CreativeInventoryScreenMixin extends class_485<class_481.class_483> {

    /**
     * This is the slot's top-left corner in pixels, relative to the screen's left and top edges.
     */
    @Unique private static final int SLING_X = 145;
    @Unique private static final int SLING_Y = 20;

    @Shadow private static class_1761 field_2896;

    protected CreativeInventoryScreenMixin(class_481.class_483 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @ModifyArgs(method = "setSelectedTab", require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screen/ingame/CreativeInventoryScreen$CreativeSlot;<init>(Lnet/minecraft/screen/slot/Slot;III)V"))
    private void gunmod$placeSlingSlot(Args args) {
        // relocate the wrapped sling slot
        if (args.get(0) instanceof SlingSlot) {
            // Argument 0 is the wrapped slot and argument 1 its index; arguments 2 and 3 are the x
            // and y overwritten here.
            args.set(2, SLING_X);
            args.set(3, SLING_Y);
        }
    }

    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void gunmod$drawSlingSlot(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // Nothing is drawn before a tab is selected, or on tabs whose type differs from
        // field_41053.
        if (field_2896 == null || field_2896.method_47312() != class_1761.class_7916.field_41053) return;
        // The frame starts one pixel up and left, so its 18×18 box surrounds the 16×16 slot area.
        int x = this.field_2776 + SLING_X - 1;
        int y = this.field_2800 + SLING_Y - 1;
        // These are ARGB fills: a grey 18×18 base, dark top and left edges, and white bottom and
        // right edges give the slot its sunken look.
        context.method_25294(x, y, x + 18, y + 18, 0xFF8B8B8B);
        context.method_25294(x, y, x + 17, y + 1, 0xFF373737);
        context.method_25294(x, y, x + 1, y + 17, 0xFF373737);
        context.method_25294(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);
        context.method_25294(x + 17, y + 1, x + 18, y + 18, 0xFFFFFFFF);
    }
}
