// Stand-in for Minecraft 1.20.1 (client/render/item/ItemRenderer): applies the model transform and
// emits the model's quads; every item drawn is kept for tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/render/item/ItemRenderer. */
public class class_918 {
    private final class_763 models;
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(class_1799 stack, class_811 mode, class_1087 model, org.joml.Matrix4f matrix) {
    }

    public class_918(class_1092 manager) {
        this.models = new class_763(manager);
    }

    public class_763 method_4012() { return models; } // getModels

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) { // getModel
        return models.method_3308(stack);
    }

    public void method_23177(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 consumers, class_1937 world, int light, int overlay, int seed) { // renderItem
        if (stack.method_7960()) return;
        method_23179(stack, mode, leftHanded, matrices, consumers, light, overlay, method_4019(stack, world, entity, seed));
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 consumers,
            class_1937 world, int seed) { // renderItem
        method_23177(null, stack, mode, false, matrices, consumers, world, light, overlay, seed);
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 consumers,
            int light, int overlay, class_1087 model) { // renderItem
        if (stack.method_7960()) return;
        matrices.method_22903();
        model.method_4709().method_3503(mode).method_23075(leftHanded, matrices);
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        // The matrix is copied, so later changes to the stack leave the recorded one unchanged;
        // the list is never cleared here.
        drawn.add(new Drawn(stack, mode, model, new org.joml.Matrix4f(matrices.method_23760().method_23761())));
        class_4588 buffer = consumers.getBuffer(class_1921.method_23578(class_1059.field_5275));
        // Only the null-face quads are drawn, untinted and without glint; Minecraft also draws
        // each direction's quads.
        for (class_777 quad : model.method_4707(null, null, class_5819.method_43049(42L))) {
            int[] d = quad.method_3357();
            for (int i = 0; i < 4; i++) {
                // Colour is always white, UV 0,0 and normal 0,0,1, rather than being taken from
                // the quad.
                buffer.method_22918(matrices.method_23760().method_23761(), Float.intBitsToFloat(d[i * 8]), Float.intBitsToFloat(d[i * 8 + 1]),
                        Float.intBitsToFloat(d[i * 8 + 2])).method_1336(255, 255, 255, 255).method_22913(0, 0).method_22922(overlay)
                        .method_22916(light).method_23763(matrices.method_23760().method_23762(), 0, 0, 1).method_1344();
            }
        }
        matrices.method_22909();
    }
}
