/*
 * Renders, as a layer on the player model, a three-piece strap and up to two weapons slung on the
 * back. It draws nothing when the holder's sling stack is empty or the player is invisible. Each
 * call pushes the matrix stack once and follows the body part's transform, so the strap and the
 * weapons move with the torso. For each non-empty back slot it looks up the item model, measures
 * the model's quad bounds, shrinks it to BACK_LENGTH, recentres it and draws it in that slot's
 * pose. BOUNDS is static and keyed by model identity, so every instance shares one measurement per
 * model, and nothing in this class removes entries.
 */
package com.mirito.guns.client;

import com.mirito.guns.GunMod;
import com.mirito.guns.sling.SlingHolder;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1087;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5819;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_777;
import net.minecraft.class_811;

import org.joml.Quaternionf;

/**
 * Draws the sling strap on the player's body and every weapon slung on the back.
 */
public class SlingFeatureRenderer extends class_3887<class_742, class_591<class_742>> {

    private static final class_2960 STRAP_TEXTURE =
            GunMod.id("textures/entity/weapon_sling.png");

    /** Anchor of each back slot, relative to the body. */
    private static final float[][] BACK_POS = {{0f, 0.36f, 0.20f}, {0f, 0.36f, 0.24f}};
    /**
     * Holds one rotation per back slot, indexed in step with BACK_POS; both arrays must keep an
     * entry for each of the two slots the render loop visits.
     */
    private static final Quaternionf[] BACK_ROT = {
            new Quaternionf(0.636837f, -0.307309f, 0.636837f, 0.307309f),
            new Quaternionf(0.636837f, 0.307309f, -0.636837f, 0.307309f)};

    /** Longest extent a backslung weapon is drawn at; larger models are scaled down to it. */
    private static final float BACK_LENGTH = 1.35f;

    /** [minX,minY,minZ,maxX,maxY,maxZ] of each model, measured off its quads once. */
    private static final Map<class_1087, float[]> BOUNDS = new IdentityHashMap<>();

    /** Strap model: a front band, a back band and a buckle. */
    private final class_630 strap = createStrap();

    /**
     * Builds three cuboids on a 32x32 texture: two 2x15x1 bands pivoted 2.3 units before and
     * behind the body at height 6, and a 3x3x1 buckle on the front. The front band and buckle take
     * the yaw value as their last angle and the back band takes its negative, so the bands cross
     * the body in opposite directions. U offsets 0, 6 and 12 keep each cuboid's texture area
     * apart.
     */
    private static class_630 createStrap() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        float yaw = 0.6f;
        root.method_32117("front", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-1f, -7.5f, -0.5f, 2f, 15f, 1f), class_5603.method_32091(0.0f, 6.0f, -2.3f, 0f, 0f, yaw));
        root.method_32117("back", class_5606.method_32108().method_32101(6, 0)
                .method_32097(-1f, -7.5f, -0.5f, 2f, 15f, 1f), class_5603.method_32091(0.0f, 6.0f, 2.3f, 0f, 0f, -yaw));
        root.method_32117("buckle", class_5606.method_32108().method_32101(12, 0)
                .method_32097(-1.5f, -1.5f, -0.6f, 3f, 3f, 1f), class_5603.method_32091(0.6f, 5.2f, -2.5f, 0f, 0f, yaw));
        return class_5607.method_32110(data, 32, 32).method_32109();
    }

    public SlingFeatureRenderer(class_3883<class_742,
            class_591<class_742>> context) {
        super(context);
    }

    /** Axis-aligned bounds of a model's quads — what the weapon scale is fitted against. */
    private static float[] bounds(class_1087 model) {
        // Collects the quads with no cull face plus those for each of the six directions, then
        // reads the first three ints of each of a quad's four vertices as float bits for x, y and
        // z. The stride is the quad's int count divided by four, so it follows whatever vertex
        // length the data has.
        return BOUNDS.computeIfAbsent(model, m -> {
            float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                    -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            // Fixed seed so the measured quads are the same every time.
            class_5819 random = class_5819.method_43049(42L);
            // Copies the returned list, so appending the directional quads never alters the list
            // the model handed back.
            List<class_777> quads = new ArrayList<>(m.method_4707(null, null, random));
            for (class_2350 direction : class_2350.values()) {
                quads.addAll(m.method_4707(null, direction, random));
            }
            for (class_777 quad : quads) {
                int[] data = quad.method_3357();
                int stride = data.length / 4;
                for (int v = 0; v < 4; v++) {
                    for (int axis = 0; axis < 3; axis++) {
                        float value = Float.intBitsToFloat(data[v * stride + axis]);
                        box[axis] = Math.min(box[axis], value);
                        box[axis + 3] = Math.max(box[axis + 3], value);
                    }
                }
            }
            // With no quads, min stays above max, so a 0..1 unit box is used instead; its length
            // of 1 gives scale 1 and a recentring offset of 0.
            return box[0] > box[3] ? new float[]{0, 0, 0, 1, 1, 1} : box;
        });
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light,
                       class_742 player, float limbAngle, float limbDistance,
                       float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Requires every player drawn by this layer to implement SlingHolder, or the cast throws.
        SlingHolder holder = (SlingHolder) player;
        // The invisibility potion hides the sling along with the wearer.
        if (holder.gunmod$getSling().method_7960() || player.method_5767()) {
            return;
        }
        // Paired with the final pop, which also undoes the body transform applied next.
        matrices.method_22903();
        // Moves into the body part's pivot and rotation; the strap and every slot pose below are
        // expressed in that frame.
        this.method_17165().field_3391.method_22703(matrices);

        class_4588 strapLines = vertexConsumers.getBuffer(
                class_1921.method_23578(STRAP_TEXTURE));
        strap.method_22698(matrices, strapLines, light, class_4608.field_21444);

        // Anything in the chest slot pushes each weapon 0.07 further out along z.
        boolean armored = !player.method_6118(class_1304.field_6174).method_7960();
        for (int i = 0; i < 2; i++) {
            class_1799 stack = holder.gunmod$getBack(i);
            if (stack.method_7960()) continue;

            // The seed is the entity id plus the slot index, and the same value is passed when
            // drawing, so the measured model and the drawn one are the same.
            class_1087 model = class_310.method_1551().method_1480()
                    .method_4019(stack, player.method_37908(), player, player.method_5628() + i);
            float[] box = bounds(model);
            // Uses the longest of the three box extents. For a box 2.7 long, the scale is 1.35 /
            // 2.7 = 0.5, and a 1.0-long model stays at 1 because the scale is capped and never
            // enlarges. The 0.01 floor avoids dividing by zero for a flat model.
            float length = Math.max(box[3] - box[0], Math.max(box[4] - box[1], box[5] - box[2]));
            float scale = Math.min(1.0f, BACK_LENGTH / Math.max(length, 0.01f));

            matrices.method_22903();
            matrices.method_46416(BACK_POS[i][0], BACK_POS[i][1], BACK_POS[i][2] + (armored ? 0.07f : 0f));
            matrices.method_22907(new Quaternionf(BACK_ROT[i]));
            matrices.method_22905(scale, scale, scale);
            // Moves the box centre to 0.5 on each axis in the scaled, rotated frame; for x
            // spanning 0..2.7 the centre is 1.35, so the shift is -0.85.
            matrices.method_46416(0.5f - (box[0] + box[3]) * .5f, 0.5f - (box[1] + box[4]) * .5f,
                    0.5f - (box[2] + box[5]) * .5f);
            class_310.method_1551().method_1480().method_23177(player, stack,
                    class_811.field_4315, false, matrices, vertexConsumers,
                    player.method_37908(), light, class_4608.field_21444, player.method_5628() + i);
            matrices.method_22909();
        }
        matrices.method_22909();
    }
}
