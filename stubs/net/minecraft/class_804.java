// Stand-in for Minecraft 1.20.1 (client/render/model/json/Transformation): only what the mod uses.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Stand-in for client/render/model/json/Transformation: rotation (degrees), translation, scale. */
public record class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
    public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1)); // IDENTITY

    public void method_23075(boolean leftHanded, class_4587 matrices) { // apply
        if (this == field_4284) return;
        float rx = rotation.x(), ry = rotation.y(), rz = rotation.z();
        if (leftHanded) {
            ry = -ry;
            rz = -rz;
        }
        matrices.method_46416((leftHanded ? -1 : 1) * translation.x(), translation.y(), translation.z());
        matrices.method_22907(new Quaternionf().rotationXYZ(rx * 0.017453292F, ry * 0.017453292F, rz * 0.017453292F));
        matrices.method_22905(scale.x(), scale.y(), scale.z());
    }
}
