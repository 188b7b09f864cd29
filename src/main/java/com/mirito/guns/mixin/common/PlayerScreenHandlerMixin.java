package com.mirito.guns.mixin.common;

import com.mirito.guns.item.ModItems;
import com.mirito.guns.sling.SlingSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the player's always-open inventory menu to include the sling slot.
 * The slot is added last so slot indices of every pre-existing slot stay
 * unchanged. Shift-clicking a sling from another slot moves it into the sling
 * slot when that slot is empty.
 */
@Mixin(class_1723.class)
public abstract class PlayerScreenHandlerMixin extends class_1703 {

    protected PlayerScreenHandlerMixin(@Nullable class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void gunmod$addSlingSlot(class_1661 playerInventory, boolean onServer, class_1657 owner,
                                      CallbackInfo ci) {
        // Appended at TAIL, the sling slot is always the last slot, and gunmod$quickMoveSling
        // relies on that.
        this.method_7621(new SlingSlot(owner));
    }

    @Inject(method = "quickMove", at = @At("HEAD"), cancellable = true)
    private void gunmod$quickMoveSling(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        // Indices past the end fall through to vanilla quickMove.
        if (slot >= this.field_7761.size()) return;
        class_1735 from = this.field_7761.get(slot);
        // If the source holds a sling and the sling slot is empty, route it
        // directly there.
        if (from instanceof SlingSlot) return;
        if (!from.method_7681() || !from.method_7677().method_31574(ModItems.WEAPON_SLING)) return;
        // The sling slot is the last slot in this handler.
        class_1735 sling = this.field_7761.get(this.field_7761.size() - 1);
        if (!(sling instanceof SlingSlot)) return;
        if (sling.method_7681()) return;
        // Only one item is split off. The rest of a larger source stack stays in its slot.
        sling.method_48931(from.method_7677().method_7971(1));
        from.method_7668();
        // An empty result ends this shift-click, so vanilla does not also move the remaining
        // stack.
        cir.setReturnValue(class_1799.field_8037);
    }
}
