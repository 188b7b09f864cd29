package com.mirito.guns.mixin.client;

import com.mirito.guns.client.AimState;
import com.mirito.guns.client.GunAnimations;
import com.mirito.guns.client.GunHandling;
import com.mirito.guns.client.GunHands;
import com.mirito.guns.client.GunViewModels;
import com.mirito.guns.client.InspectState;
import com.mirito.guns.client.KatanaClient;
import com.mirito.guns.gun.Attachments;
import com.mirito.guns.item.Attachment;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.GunStats;
import com.mirito.guns.item.KatanaItem;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the katana and the gun animations (inspection / reload / cycling)
 * in first person, including procedural arms.
 */
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    /**
     * Set at HEAD only when this call pushed a matrix, so the RETURN hook pops exactly once per
     * push.
     */
    @Unique
    private boolean gunmod$pushed;

    @Inject(method = "renderFirstPersonItem", at = @At("HEAD"), cancellable = true)
    private void gunmod$pushGunTransform(class_742 player, float tickDelta, float pitch,
                                         class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
                                         class_4587 matrices, class_4597 vertexConsumers,
                                         int light, CallbackInfo ci) {
        // Reset before any early return: a cancelled call never reaches the RETURN hook, and a
        // leftover true from an earlier call must not cause a pop without a matching push.
        gunmod$pushed = false;
        // Checked before the katana and gun branches, so this cancel wins even when the item would
        // also match them.
        if (hand == class_1268.field_5808 && AimState.isCannon(item) && AimState.isScopedIn(item)) {
            ci.cancel(); // no hands over a mounted cannon's optic
            return;
        }
        // The katana branch returns after pushing and never reaches the inspect check, so katanas
        // don't need to be inspectable.
        if (item.method_7909() instanceof KatanaItem) {
            matrices.method_22903();
            gunmod$pushed = true;
            class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
            // The local player uses the predicted slash; other players use
            // their displayed hand swing.
            float swing;
            // Only the client's own player takes the predicted slash, indexed 0 for one hand and 1
            // for the other.
            if (player == class_310.method_1551().field_1724) {
                swing = KatanaClient.slashProgress(hand == class_1268.field_5808 ? 0 : 1);
            } else {
                // Only the hand the player is currently swinging gets a swing value; the other
                // hand stays at 0.
                swing = hand == player.field_6266 ? player.method_6055(tickDelta) : 0.0F;
            }
            KatanaClient.applyFirstPerson(matrices, player, item, arm, swing, tickDelta);
            return;
        }
        // Returns without pushing, so the flag stays false and the RETURN hook leaves the stack
        // untouched.
        if (!InspectState.canInspect(item)) return; // other held items unaffected
        // While scoped in, nothing is drawn in the main hand.
        if (hand == class_1268.field_5808 && AimState.isScopedIn(item)) {
            ci.cancel();
            return;
        }
        // Popped in the RETURN hook; any path that pushes must set the flag right after.
        matrices.method_22903();
        gunmod$pushed = true;
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        GunAnimations.applyFirstPerson(matrices, player, item, arm, hand == class_1268.field_5808, tickDelta);
    }

    /**
     * The vanilla swing bob is skipped while a katana is held in the main hand:
     * the katana's own slash supplies the motion.
     */
    @ModifyVariable(method = "renderFirstPersonItem", at = @At("HEAD"),
            argsOnly = true, ordinal = 2)
    private float gunmod$katanaNoVanillaSwing(float swingProgress) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null
                && client.field_1724.method_6047().method_7909() instanceof KatanaItem) return 0.0F;
        return swingProgress;
    }

    @Inject(method = "renderFirstPersonItem", at = @At("RETURN"))
    private void gunmod$popGunTransform(class_742 player, float tickDelta, float pitch,
                                        class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
                                        class_4587 matrices, class_4597 vertexConsumers,
                                        int light, CallbackInfo ci) {
        // Nothing pushed at HEAD means nothing to pop, and no arms are drawn.
        if (!gunmod$pushed) return;
        // Procedural arms gripping the gun model's grip and foregrip points.
        if (hand == class_1268.field_5808 && GunItem.isGun(item) && !player.method_5767()) {
            // The flag is cleared in finally so a failing arm render can't leave it set for later
            // renders.
            KatanaClient.renderingFirstPersonArms = true;
            try {
                // Drawn before the pop, so the arms follow the gun's animation transform.
                gunmod$gunArms(player, item, tickDelta, equipProgress, matrices, vertexConsumers, light);
            } finally {
                KatanaClient.renderingFirstPersonArms = false;
            }
        }
        // Popped before the katana arms, which are placed in the outer frame rather than the
        // katana transform.
        matrices.method_22909();
        gunmod$pushed = false;
        // With a katana and an empty off-hand, draw both arms holding the blade.
        if (hand == class_1268.field_5808 && item.method_7909() instanceof KatanaItem
                && player.method_6079().method_7960() && !player.method_5767()) {
            class_1306 main = player.method_6068();
            KatanaClient.renderingFirstPersonArms = true;
            try {
                gunmod$katanaArm(matrices, vertexConsumers, light, main, true, equipProgress);
                gunmod$katanaArm(matrices, vertexConsumers, light, main.method_5928(), false, equipProgress);
            } finally {
                KatanaClient.renderingFirstPersonArms = false;
            }
        }
    }

    /** Grip / foregrip direction from the fist toward the forearm. */
    @Unique
    private static final Vector3f GUNMOD$DIR_GRIP = new Vector3f(0.35F, -0.75F, 0.55F).normalize(0.6F);
    /**
     * Each direction has length 0.6, so a forearm base sits 0.6 units from its fist.
     */
    @Unique
    private static final Vector3f GUNMOD$DIR_FORE = new Vector3f(-0.12F, -0.8F, 0.55F).normalize(0.6F);
    /** Pistols: support hand direction. */
    @Unique
    private static final Vector3f GUNMOD$DIR_SUPPORT = new Vector3f(-0.25F, -0.8F, 0.5F).normalize(0.6F);

    private static final String RENDER_ITEM =
            "renderItem(FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;Lnet/minecraft/client/network/ClientPlayerEntity;I)V";
    /**
     * Both injections use require = 0: if this call isn't found, they are skipped and the full
     * camera lag stays.
     */
    private static final String ROTATION =
            "Lnet/minecraft/util/math/RotationAxis;rotationDegrees(F)Lorg/joml/Quaternionf;";

    /**
     * Places both arms on the currently displayed weapon model: the grip point
     * takes the main arm, the foregrip point the support arm, and each forearm
     * backs out toward the camera.
     */
    @Unique
    private void gunmod$gunArms(class_742 player, class_1799 item, float tickDelta,
                                float equipProgress, class_4587 matrices,
                                class_4597 vertexConsumers, int light) {
        GunStats stats = GunItem.statsOf(item);
        // The hand data is read at indices 0–8 (grip, foregrip, magazine), so it needs at least
        // nine values.
        float[] h = stats == null ? null : GunHands.get(stats.id());
        if (h == null) return; // no hand data for this gun

        class_1306 main = player.method_6068();
        // Multiplies every x offset and the yaw, so the whole placement mirrors for the other main
        // arm.
        float side = main == class_1306.field_6183 ? 1.0F : -1.0F; // camera-space mirror for the left hand

        // Rebuilds the first-person model transform so the arm points land on
        // the gun's pixels.
        GunViewModels.ViewModel view = GunViewModels.get(stats.id(), Attachments.sightId(item));
        // Applied to points right to left: centre the 1x1x1 block, scale, yaw, view offset, then
        // the hand offset. At equipProgress 1 the model drops an extra 0.6 in y.
        Matrix4f model = new Matrix4f()
                .translation(0.56F * side, -0.52F - 0.6F * equipProgress, -0.72F)
                .translate(view.tx() * side, view.ty(), view.tz())
                .rotateY(view.yawDeg() * side * (float) (Math.PI / 180))
                .scale(view.scale()).translate(-0.5F, -0.5F, -0.5F);

        // Grip, foregrip and magazine points from the gun's hand data, in model pixels.
        Vector3f grip = model.transformPosition(new Vector3f(h[0] / 16.0F, h[1] / 16.0F, h[2] / 16.0F));
        // Foregrip attachments lower the support hand.
        Attachment under = Attachments.get(item, Attachment.Slot.UNDER);
        // In pixels before the /16. A vertical grip lowers the foregrip by 2.6 / 16 = 0.1625 model
        // units.
        float gripDrop = under == Attachment.VERTICAL_GRIP ? 2.6F
                : under == Attachment.ANGLED_GRIP ? 1.2F : 0.0F;
        Vector3f fore = model.transformPosition(new Vector3f(h[3] / 16.0F, (h[4] - gripDrop) / 16.0F, h[5] / 16.0F));
        Vector3f mag = model.transformPosition(new Vector3f(h[6] / 16.0F, h[7] / 16.0F, h[8] / 16.0F));
        // Pistols: grip and foregrip share nearly the same depth.
        boolean pistol = Math.abs(h[2] - h[5]) < 2.0F;

        // Reload and cycling move the support hand along their keyframes;
        // otherwise the inspection mag check pulls it to the magazine.
        float reload = GunAnimations.reloadProgress(item, player.method_37908(), tickDelta);
        // Reload takes priority over cycling, and cycling over the inspection mag check. A
        // negative progress means no reload is running.
        if (reload >= 0f) {
            float[] r = GunAnimations.rackPoint(stats.id(), h);
            Vector3f rack = model.transformPosition(new Vector3f(r[0] / 16.0F, r[1] / 16.0F, r[2] / 16.0F));
            // Only the second entry of the reload plan drives the support hand.
            fore = GunAnimations.handAt(GunAnimations.reloadPlan(item, stats)[1], reload, fore, mag, rack);
        } else if (GunHandling.cycleProgress(stats, item) >= 0f
                && GunAnimations.cycleHandKeys(stats) != null) {
            // Action cycling: the support hand follows the cycle keys.
            float[] r = GunAnimations.rackPoint(stats.id(), h);
            Vector3f rack = model.transformPosition(new Vector3f(r[0] / 16.0F, r[1] / 16.0F, r[2] / 16.0F));
            fore = GunAnimations.handAt(GunAnimations.cycleHandKeys(stats),
                    GunHandling.cycleProgress(stats, item), fore, mag, rack);
        } else {
            // Inspection mag check: the support hand moves to the magazine and
            // dips out mid-check.
            float check = InspectState.magCheckHand(player, item);
            if (check > 0f) {
                float p = InspectState.progress(player, item);
                // The dip runs only while inspection progress is between 0.24 and 0.66, peaking at
                // the midpoint. At p = 0.45, (0.45 - 0.24) / 0.42 = 0.5, sin(π/2) = 1, so the hand
                // moves down 0.12 and out 0.08.
                float out = p > 0.24F && p < 0.66F
                        ? class_3532.method_15374((p - 0.24F) / (0.66F - 0.24F) * (float) Math.PI) : 0f;
                // Changes fore in place; it is a fresh vector from transformPosition. At check = 1
                // the hand sits on the magazine.
                fore.lerp(mag, check).add(0.0f, -0.12f * out, 0.08f * out);
            }
        }

        // Copied so the shared static directions are never changed by the mirroring.
        Vector3f gripDir = new Vector3f(GUNMOD$DIR_GRIP.x * side, GUNMOD$DIR_GRIP.y, GUNMOD$DIR_GRIP.z);
        Vector3f foreSrc = pistol ? GUNMOD$DIR_SUPPORT : GUNMOD$DIR_FORE;
        Vector3f foreDir = new Vector3f(foreSrc.x * side, foreSrc.y, foreSrc.z);

        // MAIN hand always gets its arm.
        gunmod$armAt(matrices, vertexConsumers, light, main, grip, new Vector3f(grip).add(gripDir));
        // Support arm only when the off-hand is empty.
        if (player.method_6079().method_7960()) {
            // With something in the off-hand, only the main arm is drawn.
            gunmod$armAt(matrices, vertexConsumers, light, main.method_5928(), fore, new Vector3f(fore).add(foreDir));
        }
    }

    @Unique
    private void gunmod$armAt(class_4587 matrices, class_4597 vertexConsumers, int light,
                              class_1306 arm, Vector3f fist, Vector3f base) {
        // Each arm gets its own push and pop, so its placement doesn't leak into the next arm or
        // the item.
        matrices.method_22903();
        KatanaClient.applyRigid(matrices, KatanaClient.armTo(arm, fist, base));
        ((HeldItemRendererInvoker) this).gunmod$renderArmHoldingItem(
                matrices, vertexConsumers, light, 0.0F, 0.0F, arm);
        matrices.method_22909();
    }

    /** One arm of the two-handed katana pose. */
    @Unique
    private void gunmod$katanaArm(class_4587 matrices, class_4597 vertexConsumers, int light,
                                  class_1306 arm, boolean upper, float equipProgress) {
        matrices.method_22903();
        KatanaClient.applyRigid(matrices, KatanaClient.armTransform(arm, upper, equipProgress));
        ((HeldItemRendererInvoker) this).gunmod$renderArmHoldingItem(
                matrices, vertexConsumers, light, 0.0F, 0.0F, arm);
        matrices.method_22909();
    }

    /**
     * Scales vanilla's camera-lag hand rotation down with the aim progress so
     * the aimed gun stays centered; hipfire keeps full lag.
     */
    @ModifyArg(
            method = RENDER_ITEM,
            at = @At(value = "INVOKE",
                    target = ROTATION,
                    ordinal = 0), require = 0)
    private float gunmod$noPitchLagWhileAiming(float degrees) {
        // For example, aim progress 0.25 keeps 0.75 of the lag rotation.
        return degrees * gunmod$handLagScale();
    }

    @ModifyArg(
            method = RENDER_ITEM,
            at = @At(value = "INVOKE",
                    target = ROTATION,
                    ordinal = 1), require = 0)
    private float gunmod$noYawLagWhileAiming(float degrees) {
        return degrees * gunmod$handLagScale();
    }

    /** Camera-lag retention with a gun in the main hand: full lag at hipfire,
     *  none when fully aimed. */
    @Unique
    private static float gunmod$handLagScale() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && GunItem.isGun(client.field_1724.method_6047())) {
            // Assumes aim progress runs 0 to 1: 0 keeps full lag, 1 removes it.
            return 1.0F - AimState.progress();
        }
        return 1.0F;
    }
}
