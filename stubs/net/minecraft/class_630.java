// Stand-in for Minecraft 1.20.1 (client/model/ModelPart): cuboids and children under a pivot and
// angles; render emits 24 vertices a cuboid.
package net.minecraft;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;

/** Stand-in for client/model/ModelPart. */
public final class class_630 {
    public float field_3657; // pivotX
    public float field_3656; // pivotY
    public float field_3655; // pivotZ
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    public boolean field_3665 = true; // visible
    private final List<float[]> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) { return children.get(name); } // getChild

    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { // render
        if (!field_3665) return;
        matrices.method_22903();
        method_22703(matrices);
        // Unlike the game, every vertex gets UV 0,0, white colour and an up normal, and the faces
        // vary only in z instead of forming the cuboid's six sides.
        for (float[] c : cuboids) {
            for (int face = 0; face < 6; face++) {
                for (int corner = 0; corner < 4; corner++) {
                    vertices.method_22918(matrices.method_23760().method_23761(), (c[0] + c[3] * (corner & 1)) / 16.0F,
                            (c[1] + c[4] * (corner >> 1)) / 16.0F, (c[2] + c[5] * (face & 1)) / 16.0F)
                            .method_1336(255, 255, 255, 255).method_22913(0, 0).method_22922(overlay).method_22916(light)
                            .method_23763(matrices.method_23760().method_23762(), 0, 1, 0).method_1344();
                }
            }
        }
        for (class_630 child : children.values()) child.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();
    }
}
