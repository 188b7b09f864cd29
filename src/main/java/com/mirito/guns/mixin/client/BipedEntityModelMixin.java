/*
 * Adds poses to the player model after vanilla has set its arm angles for the frame. Cases are
 * tried in order, and the first that matches returns. While first-person arms are being drawn, arm
 * yaw is zeroed. With two katanas, the arms blend into a mirrored guard while in use, or else play
 * per-hand slashes. A single katana gets a guard idle, slash keyframes and a support hand aimed at
 * the blade point. A gun adds a reload dip. Slashes split swing progress into phases at 0.25 and
 * 0.55 and are eased by gunmod$ease over the TP_WIND and TP_END rows.
 */
package com.mirito.guns.mixin.client;

import com.mirito.guns.client.GunAnimations;
import com.mirito.guns.client.KatanaClient;
import com.mirito.guns.item.GunItem;
import com.mirito.guns.item.KatanaItem;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Layers animation poses on top of vanilla's arm animation instead of freezing it.
 */
@Mixin(class_572.class)
public abstract class BipedEntityModelMixin<T extends class_1309> {

    @Shadow @Final public class_630 field_3401;
    @Shadow @Final public class_630 field_27433;
    @Shadow public boolean field_3400;
    @Shadow @Final public class_630 field_3391;
    @Shadow public float field_3396;

    /**
     * The injection runs at TAIL, so vanilla's angles are already set, and the code below either
     * adds to them or blends away from them.
     */
    @Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void gunmod$poseArms(T entity, float limbAngle, float limbDistance,
                                 float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof class_1657 player)) return;

        // Arm yaw is cleared so the first-person arm render draws straight arms, and nothing else
        // is layered on.
        if (KatanaClient.renderingFirstPersonArms) {
            field_3401.field_3675 = 0f;
            field_27433.field_3675 = 0f;
            return;
        }

        class_1799 stack = player.method_6047();
        if (stack.method_7909() instanceof KatanaItem
                && player.method_6079().method_7909() instanceof KatanaItem) {
            if (!KatanaClient.renderingFirstPersonArms && player.method_6115()
                    && player.method_6030().method_7909() instanceof KatanaItem) {
                // Subtracting field_6012 from animationProgress leaves the fraction of the current
                // tick, clamped to 0..1.
                float tickDelta = class_3532.method_15363(animationProgress - player.field_6012, 0.0f, 1.0f);
                // The blend reaches 1 after 4 ticks of use; for example, 2 ticks gives t = 0.5,
                // and the smoothstep then gives e = 0.5.
                float t = class_3532.method_15363((player.method_6048() + tickDelta) / 4.0f, 0.0f, 1.0f);
                float e = t * t * (3.0f - 2.0f * t);
                field_3401.field_3654 = class_3532.method_16439(e, field_3401.field_3654, DUAL_GUARD[0]);
                field_3401.field_3675 = class_3532.method_16439(e, field_3401.field_3675, DUAL_GUARD[1]);
                field_3401.field_3674 = class_3532.method_16439(e, field_3401.field_3674, DUAL_GUARD[2]);
                field_27433.field_3654 = class_3532.method_16439(e, field_27433.field_3654, DUAL_GUARD[0]);
                // The second arm gets yaw and roll with their signs flipped, so the two blades
                // mirror each other.
                field_27433.field_3675 = class_3532.method_16439(e, field_27433.field_3675, -DUAL_GUARD[1]);
                field_27433.field_3674 = class_3532.method_16439(e, field_27433.field_3674, -DUAL_GUARD[2]);
            } else if (!KatanaClient.renderingFirstPersonArms && !KatanaClient.BETTER_COMBAT) {
                gunmod$dualSlash(player, animationProgress);
            }
            return;
        }

        if (stack.method_7909() instanceof KatanaItem && player.method_6079().method_7960()) {
            // only pose the katana when the model isn't leaning into a swim or crawl
            if (field_3396 <= 0.0f) {
                gunmod$katanaPose(player, limbAngle, limbDistance, animationProgress, headPitch);
            }
            return;
        }

        if (!GunItem.isGun(stack)) return;

        float tickDelta = class_3532.method_15363(animationProgress - player.field_6012, 0.0f, 1.0f);
        float reload = GunAnimations.reloadPose(
                GunAnimations.reloadProgress(stack, player.method_37908(), tickDelta));
        // A reload pose of zero leaves vanilla's arm angles untouched.
        if (reload <= 0.0f) return;

        // The main arm is picked by handedness, and the other arm becomes the support arm.
        class_630 main = player.method_6068() == class_1306.field_6183 ? field_3401 : field_27433;
        class_630 off = main == field_3401 ? field_27433 : field_3401;

        // reload: arms dip, support hand racks
        main.field_3654 += 0.55f * reload;
        off.field_3654 += 0.85f * reload;
        // The yaw sign flips with handedness so the support hand always swings toward the body.
        off.field_3675 += (main == field_3401 ? 0.25f : -0.25f) * reload;
    }

    /** Third-person katana idle: guard held out, support hand trailing. */
    @Unique
    private void gunmod$katanaPose(class_1657 player, float limbAngle, float limbDistance,
                                   float animationProgress, float headPitch) {
        // side is +1 or −1 and mirrors every yaw, roll and twist for left-handed players.
        boolean rightMain = player.method_6068() == class_1306.field_6183;
        float side = rightMain ? 1f : -1f;
        class_630 main = rightMain ? field_3401 : field_27433;
        class_630 off = rightMain ? field_27433 : field_3401;
        float tickDelta = class_3532.method_15363(animationProgress - player.field_6012, 0.0f, 1.0f);

        // Safety: when Better Combat drives the main arm, don't fight it.
        if (KatanaClient.BETTER_COMBAT && (!player.method_6115()
                || !(player.method_6030().method_7909() instanceof KatanaItem))) return;

        // These are the idle guard angles in radians. bodyTwist stays 0 unless a slash is playing.
        float pitch = -0.75f;
        float yaw = -0.45f;
        float roll = 0f;
        float bodyTwist = 0f;

        if (player.method_6115() && player.method_6030().method_7909() instanceof KatanaItem) {
            // Swing → guard, eased in over 4 ticks of use.
            float t = class_3532.method_15363((player.method_6048() + tickDelta) / 4.0f, 0.0f, 1.0f);
            float e = t * t * (3.0f - 2.0f * t);
            pitch = class_3532.method_16439(e, pitch, -1.872f);
            yaw = class_3532.method_16439(e, yaw, 0.241f);
            roll = class_3532.method_16439(e, roll, 1.707f);
        } else {
            // walking bob
            pitch += class_3532.method_15362(limbAngle * 0.6662f) * 0.12f * limbDistance;

            // look-pitch tilt: tilt 35% toward where you look
            pitch += class_3532.method_15363(headPitch, -60f, 60f) * 0.017453292f * 0.35f;

            // The local player reads KatanaClient's own slash timer and combo step. Other players
            // fall back to vanilla swing progress and always use step 1.
            boolean local = player == class_310.method_1551().field_1724;
            float sw = local ? KatanaClient.slashProgress(0) : player.method_6055(tickDelta);
            if (sw > 0.0f) {
                int step = local ? KatanaClient.slashStepOf(0) : 1;
                // [pitch, yaw, roll, bodyTwist] keyframes
                float[] wind = TP_WIND[step];
                float[] end = TP_END[step];
                float[] base = {pitch, yaw, roll, 0f};
                // wind-up until 0.25, slash until 0.55, then recover to base
                float[] from;
                float[] to;
                float t;
                // Worked example: sw = 0.4 falls in the slash phase, t = (0.4 − 0.25) / 0.3 = 0.5,
                // and the ease gives 0.5, so the pose is halfway from wind to end.
                if (sw < 0.25f) {
                    from = base;
                    to = wind;
                    t = sw / 0.25f;
                } else if (sw < 0.55f) {
                    from = wind;
                    to = end;
                    t = (sw - 0.25f) / 0.3f;
                } else {
                    from = end;
                    to = base;
                    t = (sw - 0.55f) / 0.45f;
                }
                float e = gunmod$ease(t);
                pitch = class_3532.method_16439(e, from[0], to[0]);
                yaw = class_3532.method_16439(e, from[1], to[1]);
                roll = class_3532.method_16439(e, from[2], to[2]);
                bodyTwist = class_3532.method_16439(e, from[3], to[3]);
            }
        }

        if (field_3400) pitch += 0.4f; // same sneak adjustment vanilla applies

        // The shoulder pivots move on a circle of radius 5 around the torso; at twist 0,
        // field_3401 sits at x −5 and field_27433 at x +5, both with z 0.
        if (bodyTwist != 0f) {
            // twist the torso and mirror the body rig like vanilla item-use does:
            // shoulders swing with the attack
            float twist = bodyTwist * side;
            field_3391.field_3675 = twist;
            field_3401.field_3655 = class_3532.method_15374(twist) * 5f;
            field_3401.field_3657 = -class_3532.method_15362(twist) * 5f;
            field_27433.field_3655 = -class_3532.method_15374(twist) * 5f;
            field_27433.field_3657 = class_3532.method_15362(twist) * 5f;
        }

        // Yaw and roll are stored unmirrored until here; multiplying by side applies handedness
        // once.
        main.field_3654 = pitch;
        main.field_3675 = yaw * side;
        main.field_3674 = roll * side;

        // support hand: trails the blade point (pivot + rotated attachment offset)
        Vector3f target = new Matrix3f()
                .rotationZYX(main.field_3674, main.field_3675, main.field_3654)
                .transform(new Vector3f(side * 0.028f, 8.843f, 5.299f))
                .add(main.field_3657, main.field_3656, main.field_3655);
        // d is the unit direction from the support arm's pivot to the blade point.
        Vector3f d = target.sub(off.field_3657, off.field_3656, off.field_3655).normalize();

        // offPitch is the negated angle between d and +Y, so d = (0, 1, 0) gives 0 and d = (0, 0,
        // 1) gives −π/2.
        float offPitch = -(float) Math.acos(class_3532.method_15363(d.y, -1f, 1f));
        float sp = class_3532.method_15374(offPitch);
        off.field_3654 = offPitch;
        // Yaw comes from atan2 of the horizontal components. When sin(pitch) is near zero, d lies
        // along Y, yaw is undefined and is set to 0 to avoid dividing by zero.
        off.field_3675 = Math.abs(sp) > 0.0001f ? (float) class_3532.method_15349(d.x / sp, d.z / sp) : 0f;
        off.field_3674 = 0f;
    }

    /**
     * These are the guard angles (pitch, yaw, roll) in radians for the right-side arm; the other
     * arm uses the yaw and roll negated.
     */
    @Unique private static final float[] DUAL_GUARD = {-1.911f, 0.067f, 1.17f};

    /**
     * Each row, indexed by combo step, holds the wind-up peak as pitch, yaw, roll and bodyTwist
     * for a right-side arm.
     */
    @Unique private static final float[][] TP_WIND = {
            {-2.6f, 0.2f, 0.3f, 0.45f},
            {-2.6f, 0.0f, -1.57f, 0.55f},
            {-2.9f, -0.3f, 0.0f, 0.1f}
    };
    /**
     * These are the end-of-slash keyframes, in the same layout and row order as TP_WIND.
     */
    @Unique private static final float[][] TP_END = {
            {-0.5f, -0.9f, -0.2f, -0.5f},
            {0.0f, 0.0f, -1.57f, -0.65f},
            {-0.2f, -0.3f, 0.0f, -0.1f}
    };

    /**
     * Each hand is animated on its own. If both are mid-slash, the torso twist from hand 1
     * overwrites hand 0's.
     */
    @Unique
    private void gunmod$dualSlash(class_1657 player, float animationProgress) {
        float tickDelta = class_3532.method_15363(animationProgress - player.field_6012, 0.0f, 1.0f);
        boolean local = player == class_310.method_1551().field_1724;
        boolean rightMain = player.method_6068() == class_1306.field_6183;

        for (int hand = 0; hand < 2; hand++) {
            float sw;
            int step;
            if (local) {
                sw = KatanaClient.slashProgress(hand);
                step = KatanaClient.slashStepOf(hand);
            } else {
                // remote dual-wielder: vanilla sets swingingArm to the last-swung hand
                boolean thisHand = (hand == 0) == (player.field_6266 == class_1268.field_5808);
                sw = thisHand ? player.method_6055(tickDelta) : 0f;
                step = (hand == 0) ? 1 : 0;
            }
            if (sw <= 0.0f) continue;

            // A hand index is mapped to a physical arm through handedness; for a left-handed
            // player, hand 0 drives field_27433.
            boolean rightArm = (hand == 0) == rightMain;
            class_630 arm = rightArm ? field_3401 : field_27433;
            float side = rightArm ? 1f : -1f;
            // floorMod keeps any step within 0..2; for example, 4 becomes 1 and −1 becomes 2.
            int i = Math.floorMod(step, 3);

            // The current angles have side removed so they live in the same right-arm frame as the
            // keyframes; side is multiplied back in when the result is written.
            float[] base = {arm.field_3654, arm.field_3675 * side, arm.field_3674 * side, 0f};
            float[] wind = TP_WIND[i];
            float[] end = TP_END[i];
            float[] from;
            float[] to;
            float t;
            if (sw < 0.25f) {
                from = base;
                to = wind;
                t = sw / 0.25f;
            } else if (sw < 0.55f) {
                from = wind;
                to = end;
                t = (sw - 0.25f) / 0.3f;
            } else {
                from = end;
                to = base;
                t = (sw - 0.55f) / 0.45f;
            }
            float e = gunmod$ease(t);

            arm.field_3654 = class_3532.method_16439(e, from[0], to[0]);
            arm.field_3675 = class_3532.method_16439(e, from[1], to[1]) * side;
            arm.field_3674 = class_3532.method_16439(e, from[2], to[2]) * side;

            // body follows whichever hand is mid-slash (overlapping slashes: last wins)
            float twist = class_3532.method_16439(e, from[3], to[3]) * side;
            field_3391.field_3675 = twist;
            field_3401.field_3655 = class_3532.method_15374(twist) * 5f;
            field_3401.field_3657 = -class_3532.method_15362(twist) * 5f;
            field_27433.field_3655 = -class_3532.method_15374(twist) * 5f;
            field_27433.field_3657 = class_3532.method_15362(twist) * 5f;
        }
    }

    /**
     * Smoothstep on a clamped t: values outside 0..1 hold the end pose, and t = 0.25 gives
     * 0.15625.
     */
    @Unique
    private static float gunmod$ease(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }
}
