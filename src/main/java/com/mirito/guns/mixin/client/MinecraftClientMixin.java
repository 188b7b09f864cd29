package com.mirito.guns.mixin.client;

import com.mirito.guns.client.ClientGunController;
import com.mirito.guns.client.MeleeClient;
import com.mirito.guns.client.SingularityClient;
import com.mirito.guns.client.UmbralClient;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.ModItems;

import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts the vanilla attack/use inputs:
 * - LMB on a gun fires once per click, and holding LMB keeps firing; the
 *   normal swing and block breaking are cancelled.
 * - The Umbral blade and melee weapons take LMB for strikes instead.
 * - RMB use is swallowed while holding a gun or the cannon; with the
 *   modifier held it recalls the Umbral blade. {@code itemUseCooldown} is set
 *   to 4 in those cases.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Shadow @Nullable public class_746 field_1724;
    @Shadow @Nullable public class_636 field_1761;
    @Shadow private int field_1752;

    /**
     * This is true only when both shadowed fields are set, method_7325 is false, and the
     * method_6047 stack passes GunItem.isGun. Callers use field_1724 freely once it returns true.
     */
    @Unique
    private boolean gunmod$holdingGun() {
        return field_1724 != null
                && field_1761 != null
                && !field_1724.method_7325()
                && GunItem.isGun(field_1724.method_6047());
    }

    @Unique
    private boolean gunmod$holdingCannon() {
        return field_1724 != null
                && field_1761 != null
                && !field_1724.method_7325()
                && field_1724.method_6047().method_31574(ModItems.SINGULARITY_CANNON);
    }

    /**
     * The checks run in a fixed priority order: blade, then melee, then cannon, then gun. The
     * first match sets false as the return value, so vanilla's doAttack body never runs for that
     * click.
     */
    @Inject(method = "doAttack", at = @At("HEAD"), cancellable = true)
    private void gunmod$fireOnAttack(CallbackInfoReturnable<Boolean> cir) {
        if (field_1724 != null && field_1761 != null && UmbralClient.controlsBlade(field_1724)) {
            UmbralClient.sendStrike(field_1724);
            cir.setReturnValue(false);
            return;
        }
        // A melee weapon swings rather than firing a shot.
        if (MeleeClient.handles((class_310) (Object) this)) {
            MeleeClient.onAttackKey((class_310) (Object) this, false);
            cir.setReturnValue(false);
            return;
        }
        if (gunmod$holdingCannon()) {
            // The cannon is driven from handleBlockBreaking; a fresh LMB click
            // just gets eaten so the vanilla punch doesn't happen.
            cir.setReturnValue(false);
            return;
        }
        if (!gunmod$holdingGun()) return;
        ClientGunController.onTriggerPulled(
                (class_310) (Object) this, field_1724, field_1724.method_6047(), /*held*/ false);
        cir.setReturnValue(false);
    }

    /**
     * This uses the same priority order as gunmod$fireOnAttack, so a given held item is handled
     * the same way on click and on hold.
     */
    @Inject(method = "handleBlockBreaking", at = @At("HEAD"), cancellable = true)
    private void gunmod$autoFire(boolean breaking, CallbackInfo ci) {
        if (field_1724 != null && field_1761 != null && UmbralClient.controlsBlade(field_1724)) {
            // Held LMB on the blade does nothing here; just stop any block breaking.
            field_1761.method_2925();
            ci.cancel();
            return;
        }
        // Melee weapon: held LMB auto-swings.
        if (breaking && MeleeClient.handles((class_310) (Object) this)) {
            field_1761.method_2925();
            MeleeClient.onAttackKey((class_310) (Object) this, true);
            ci.cancel();
            return;
        }
        if (gunmod$holdingCannon()) {
            // Cancel vanilla's break pathway and let the cannon controller
            // track whether the trigger is held.
            field_1761.method_2925();
            // This is called even when breaking is false, so the cannon controller also sees the
            // trigger being released.
            SingularityClient.onTriggerHeld(field_1724, breaking);
            ci.cancel();
            return;
        }
        if (!gunmod$holdingGun()) return;

        // Stop any block breaking in progress; the gun handles the held trigger.
        field_1761.method_2925();

        // On release the gun path still cancels vanilla but fires nothing.
        if (breaking) {
            ClientGunController.onTriggerPulled(
                    (class_310) (Object) this, field_1724, field_1724.method_6047(), /*held*/ true);
        }
        ci.cancel();
    }

    @Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
    private void gunmod$aimInsteadOfUse(CallbackInfo ci) {
        // Right-click while holding the modifier recalls the Umbral blade.
        if (field_1724 != null && field_1761 != null
                && UmbralClient.controlsBlade(field_1724)
                && UmbralClient.modifierDown((class_310) (Object) this)) {
            UmbralClient.sendRecall(field_1724);
            // This is the same value the gun and cannon path sets below, so every swallowed use
            // leaves field_1752 at 4.
            field_1752 = 4;
            ci.cancel();
            return;
        }
        // Gun and cannon both ride LMB to fire; swallow any vanilla use on RMB.
        if (!gunmod$holdingGun() && !gunmod$holdingCannon()) return;
        field_1752 = 4;
        ci.cancel();
    }
}
