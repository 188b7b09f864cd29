// Stand-in for Minecraft 1.20.1 (client/render/entity/model/BipedEntityModel): a head, body, arms
// and legs with the game's idle arm and leg swing.
package net.minecraft;

import java.util.List;
import java.util.Map;

/** Stand-in for client/render/entity/model/BipedEntityModel. */
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg
    public boolean field_3400; // sneaking
    public float field_3396; // leaningPitch

    public class_572() {
        field_3398 = part(-4, -8, -4, 8, 8, 8, 0, 0);
        field_3391 = part(-4, 0, -2, 8, 12, 4, 0, 0);
        field_3401 = part(-3, -2, -2, 4, 12, 4, -5, 2);
        field_27433 = part(-1, -2, -2, 4, 12, 4, 5, 2);
        field_3392 = part(-2, 0, -2, 4, 12, 4, -1.9F, 12);
        field_3397 = part(-2, 0, -2, 4, 12, 4, 1.9F, 12);
    }

    private static class_630 part(float x, float y, float z, float sx, float sy, float sz, float px, float py) {
        class_630 p = new class_630(List.<float[]>of(new float[] {x, y, z, sx, sy, sz, 0, 0}), Map.of());
        p.field_3657 = px;
        p.field_3656 = py;
        return p;
    }

    /**
     * Only the head turn and walking swing are set; unlike the game, this ignores sneaking,
     * leaning, riding, the attack swing and arm poses.
     */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        field_3398.field_3675 = headYaw * 0.017453292F;
        field_3398.field_3654 = headPitch * 0.017453292F;
        field_3401.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 2.0F * limbDistance * 0.5F;
        field_27433.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 2.0F * limbDistance * 0.5F;
        field_3401.field_3675 = 0.0F;
        field_27433.field_3675 = 0.0F;
        field_3401.field_3674 = 0.0F;
        field_27433.field_3674 = 0.0F;
        field_3392.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
        field_3397.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 1.4F * limbDistance;
    }

    /**
     * The colour arguments are ignored, unlike the game, which tints every part with them.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a) {
        for (class_630 p : new class_630[] {field_3398, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            p.method_22698(matrices, vertices, light, overlay);
        }
    }
}
