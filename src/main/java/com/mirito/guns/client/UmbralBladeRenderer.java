/*
 * Draws a summoned blade entity as a fixed item stack, skipping the draw while the entity reports
 * no render position for the partial tick. The stack arrives translated to the entity's
 * interpolated position, so the anchor is turned into an offset from it. The model is then turned
 * to face the flight direction, rolled by the entity's spin angle, scaled and shifted. It is lit
 * at full block light with the incoming sky light kept; the shadow radius is zero and the texture
 * is the block atlas.
 */
package com.mirito.guns.client;

import com.mirito.guns.item.ModItems;
import com.mirito.guns.umbral.UmbralBladeEntity;

import java.util.Optional;

import net.minecraft.class_1059;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

/**
 * Draws the summoned blade as its item model at full block light, aimed along its flight
 * direction and spinning.
 */
public class UmbralBladeRenderer extends class_897<UmbralBladeEntity> {

    /** Size of the drawn blade model. */
    private static final float SCALE = 1.35f;

    private final class_918 itemRenderer;
    private final class_1799 stack = new class_1799(ModItems.UMBRAL_BLADE);

    public UmbralBladeRenderer(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.method_32168();
        this.field_4673 = 0f;
    }

    @Override
    public void method_3936(UmbralBladeEntity entity, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 consumers, int light) {
        Optional<class_243> anchor = entity.renderPos(tickDelta);
        if (anchor.isEmpty()) return;

        // Lerps the same previous and current coordinates that place the matrix origin, so
        // subtracting them from the anchor gives the local offset.
        double x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
        double y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
        double z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());
        class_243 at = anchor.get();
        class_243 dir = entity.renderDir(tickDelta);

        matrices.method_22903();
        matrices.method_22904(at.field_1352 - x, at.field_1351 - y, at.field_1350 - z);
        // Aim along the flight direction, then spin about that axis.
        matrices.method_22907(class_7833.field_40716.rotation((float) Math.atan2(-dir.field_1352, -dir.field_1350)));
        matrices.method_22907(class_7833.field_40714.rotation(
                (float) Math.asin(class_3532.method_15350(dir.field_1351, -1.0, 1.0))));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(entity.renderSpin(tickDelta)));
        matrices.method_22905(SCALE, SCALE, SCALE);
        // Shift the model off the rotation point.
        matrices.method_22904(0.0, -0.08125, 0.55);

        // Packs block light 15 with the sky light taken from the incoming packed value, so the
        // blade glows without ignoring sky darkness.
        int gemLight = class_765.method_23687(
                15, class_765.method_24187(light));
        this.itemRenderer.method_23178(this.stack, class_811.field_4315, gemLight,
                class_4608.field_21444, matrices, consumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        // Runs after the pop, so the base renderer works on the untransformed stack.
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
    }

    @Override
    public class_2960 method_3931(UmbralBladeEntity entity) {
        return class_1059.field_5275;
    }
}
