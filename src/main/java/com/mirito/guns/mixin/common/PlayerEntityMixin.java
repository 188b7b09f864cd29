/*
 * Keeps three extra item stacks on class_1657 in its data tracker. They are registered when
 * tracking starts, read and written through the SlingHolder methods, saved under one NBT compound
 * and dropped along with the inventory. Setters store a copy of the given stack, while getters
 * return the tracked stack itself. Back slots are addressed by index, and the NBT and drop loops
 * cover exactly indices 0 and 1.
 */
package com.mirito.guns.mixin.common;

import com.mirito.guns.sling.SlingHolder;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the sling slot and the two back slots to the player via synced
 * tracked-data fields. The client receives updates over the wire
 * automatically, and the persistence is the player saved-NBT writer plus a
 * {@code dropInventory} hook.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 implements SlingHolder {

    /** Sling slot. */
    @Unique
    private static final class_2940<class_1799> GUNMOD_SLING =
            class_2945.method_12791(class_1657.class, class_2943.field_13322);
    /** First back slot. */
    @Unique
    private static final class_2940<class_1799> GUNMOD_BACK_0 =
            class_2945.method_12791(class_1657.class, class_2943.field_13322);
    /** Second back slot. */
    @Unique
    private static final class_2940<class_1799> GUNMOD_BACK_1 =
            class_2945.method_12791(class_1657.class, class_2943.field_13322);

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Any index other than 0 maps to the second back slot, so index 5 or -1 reads and writes
     * GUNMOD_BACK_1 rather than failing.
     */
    @Unique
    private static class_2940<class_1799> gunmod$backData(int index) {
        return index == 0 ? GUNMOD_BACK_0 : GUNMOD_BACK_1;
    }

    /**
     * Registers each key with an empty stack, so the getters return an empty stack until something
     * is stored.
     */
    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void gunmod$trackSling(CallbackInfo ci) {
        this.field_6011.method_12784(GUNMOD_SLING, class_1799.field_8037);
        this.field_6011.method_12784(GUNMOD_BACK_0, class_1799.field_8037);
        this.field_6011.method_12784(GUNMOD_BACK_1, class_1799.field_8037);
    }

    @Override
    public class_1799 gunmod$getSling() {
        return this.field_6011.method_12789(GUNMOD_SLING);
    }

    @Override
    public void gunmod$setSling(class_1799 stack) {
        // Storing a copy means later changes to the caller's stack don't alter the tracked value.
        this.field_6011.method_12778(GUNMOD_SLING, stack.method_7972());
    }

    @Override
    public class_1799 gunmod$getBack(int index) {
        return this.field_6011.method_12789(gunmod$backData(index));
    }

    @Override
    public void gunmod$setBack(int index, class_1799 stack) {
        this.field_6011.method_12778(gunmod$backData(index), stack.method_7972());
    }

    /**
     * Writes one GunmodSling compound holding Sling, Back0 and Back1. Empty stacks are written
     * too, so all three keys are always present.
     */
    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void gunmod$writeSling(class_2487 nbt, CallbackInfo ci) {
        class_2487 tag = new class_2487();
        tag.method_10566("Sling", gunmod$getSling().method_7953(new class_2487()));
        for (int i = 0; i < 2; i++) {
            tag.method_10566("Back" + i, gunmod$getBack(i).method_7953(new class_2487()));
        }
        nbt.method_10566("GunmodSling", tag);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void gunmod$readSling(class_2487 nbt, CallbackInfo ci) {
        // A save without the GunmodSling compound leaves the three slots as they are.
        if (!nbt.method_10545("GunmodSling")) return;
        class_2487 tag = nbt.method_10562("GunmodSling");
        // A missing Sling or BackN entry reads as an empty compound and so loads as an empty
        // stack.
        gunmod$setSling(class_1799.method_7915(tag.method_10562("Sling")));
        for (int i = 0; i < 2; i++) {
            gunmod$setBack(i, class_1799.method_7915(tag.method_10562("Back" + i)));
        }
    }

    @Inject(method = "dropInventory", at = @At("TAIL"))
    private void gunmod$dropSling(CallbackInfo ci) {
        // When the game rule field_19389 is on, the method returns early and the three slots keep
        // their stacks.
        if (method_37908().method_8450().method_8355(class_1928.field_19389)) return;
        class_1657 self = (class_1657) (Object) this;
        // Back slots drop first, in index order, and the sling drops last.
        for (int i = 0; i < 2; i++) {
            class_1799 back = gunmod$getBack(i);
            if (!back.method_7960()) {
                self.method_7329(back, true, false);
                // Clearing the slot right after dropping keeps the item only in the dropped
                // entity, so it can't be dropped again or kept as well.
                gunmod$setBack(i, class_1799.field_8037);
            }
        }
        class_1799 sling = gunmod$getSling();
        if (!sling.method_7960()) {
            self.method_7329(sling, true, false);
            gunmod$setSling(class_1799.field_8037);
        }
    }
}
