/*
 * Swaps a gun's passed model for its baked skin model or its own base model in item views, then
 * draws each attachment's model over the gun in any display mode. The head hook re-invokes the
 * same render method with the replacement model and cancels the outer call; the tail hook
 * re-invokes it once per attachment. A static flag marks those nested attachment renders so both
 * hooks return early instead of recursing. The nested base render passes through because its model
 * then equals the chosen one.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AttachmentModels;
import com.mirito.guns.client.AttachmentScreen;
import com.mirito.guns.client.GunAnimations;
import com.mirito.guns.client.SkinModels;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.skin.WeaponSkin;
import com.mirito.guns.skin.WeaponSkins;

import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * In item views (GUI, ground, item frames) guns render their base or skin
 * model instead of the passed one; attachment models are drawn on top.
 */
@Mixin(class_918.class)
public abstract class ItemRendererMixin {

    /**
     * Set only around a nested per-attachment render; being static, it is shared by every renderer
     * instance and read by both hooks.
     */
    @Unique
    private static boolean gunmod$renderingAttachment;

    @Inject(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V",
            at = @At("HEAD"), cancellable = true)
    private void gunmod$useBaseModelOutsideHands(class_1799 stack, class_811 mode, boolean leftHanded,
                                                 class_4587 matrices, class_4597 vertexConsumers,
                                                 int light, int overlay, class_1087 model, CallbackInfo ci) {
        // Only guns in item views are swapped, and an attachment render must keep its attachment
        // model.
        if (gunmod$renderingAttachment || !GunItem.isGun(stack)
                || !gunmod$isInventoryView(mode)) return;
        // The cast lets the hook call the target class's own methods.
        class_918 self = (class_918) (Object) this;

        class_1087 base = null;
        // A skinned gun uses its skin model when one is baked.
        WeaponSkin skin = WeaponSkins.getSkin(stack);
        if (skin != null) {
            class_1092 manager = class_310.method_1551().method_1554();
            class_1087 skinModel = manager.getModel(SkinModels.id(skin));
            // An unbaked id yields the missing model, which must not replace the gun.
            if (skinModel != null && skinModel != manager.method_4744()) base = skinModel;
        }
        // Used when there is no skin or its model isn't baked.
        if (base == null) base = self.method_4012().method_3308(stack);
        // Equal models mean this is already the nested replacement render, or nothing needs
        // changing, so vanilla proceeds; this check is what ends the recursion.
        if (base != null && base != model) {
            // The nested call fires both hooks again, so attachments are drawn from its tail.
            self.method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, overlay, base);
            // Cancelling at the head also skips this call's tail hook, so attachments are drawn
            // once, not twice.
            ci.cancel();
        }
    }

    @Inject(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V",
            at = @At("TAIL"))
    private void gunmod$renderAttachments(class_1799 stack, class_811 mode, boolean leftHanded,
                                          class_4587 matrices, class_4597 vertexConsumers,
                                          int light, int overlay, class_1087 model, CallbackInfo ci) {
        // A nested attachment render must not draw attachments of its own.
        if (gunmod$renderingAttachment) return;
        GunStats stats = GunItem.statsOf(stack);
        if (stats == null || stack.method_7969() == null) return;
        class_918 self = (class_918) (Object) this;
        class_1092 manager = class_310.method_1551().method_1554();
        // Computed once; it decides which slots the filters below skip.
        boolean gui = gunmod$isInventoryView(mode);
        for (Attachment attachment : Attachments.all(stack)) {
            // Muzzle attachments are hidden in item views, except in the
            // attachment screen preview.
            if (gui && attachment.slot() == Attachment.Slot.MUZZLE
                    && !AttachmentScreen.isRenderingPreview()) continue;
            // The magazine is hidden while it is out for a reload.
            if (attachment.slot() == Attachment.Slot.MAGAZINE && !gui
                    && GunAnimations.isMagazineOut(stack)) continue;
            class_2960 modelId = AttachmentModels.get(stats.id(), attachment.id());
            // No model registered for this gun and attachment pair: skip it.
            if (modelId == null) continue;
            class_1087 attachModel = manager.getModel(modelId);
            // Same guard as for skins: an unbaked id would otherwise draw the missing model over
            // the gun.
            if (attachModel == null || attachModel == manager.method_4744()) continue;
            gunmod$renderingAttachment = true;
            try {
                // The same matrices are reused, so the attachment lines up with the gun's
                // transform for this mode.
                self.method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, overlay, attachModel);
            } finally {
                // Cleared in finally; a flag left set by an exception would make both hooks skip
                // every later gun render.
                gunmod$renderingAttachment = false;
            }
        }
    }

    /**
     * Views that show the weapon as an item: GUI, item frames and the ground.
     */
    @Unique
    private static boolean gunmod$isInventoryView(class_811 mode) {
        // Any other mode, such as the held-in-hand views, returns false, so those keep the passed
        // model and show their muzzle and magazine rules.
        return mode == class_811.field_4317
                || mode == class_811.field_4319
                || mode == class_811.field_4318;
    }
}
