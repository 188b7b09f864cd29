// Stand-in for Minecraft 1.20.1 (client/render/model/json/ModelTransformation): only what the mod uses.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for client/render/model/json/ModelTransformation. */
public class class_809 {
    public static final class_809 field_4301 = new class_809(new EnumMap<>(class_811.class)); // NONE
    private final Map<class_811, class_804> transforms;

    public class_809(Map<class_811, class_804> transforms) {
        this.transforms = transforms;
    }

    public class_804 method_3503(class_811 mode) { return transforms.getOrDefault(mode, class_804.field_4284); } // getTransformation
}
