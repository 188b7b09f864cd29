// Stand-in for Minecraft 1.20.1 (util/math/RotationAxis): only what the mod uses.
package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for util/math/RotationAxis. */
@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = r -> new Quaternionf().rotationX(r); // POSITIVE_X
    class_7833 field_40716 = r -> new Quaternionf().rotationY(r); // POSITIVE_Y
    class_7833 field_40718 = r -> new Quaternionf().rotationZ(r); // POSITIVE_Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation(degrees * 0.017453292F);
    }
}
