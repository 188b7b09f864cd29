// Stand-in for Minecraft 1.20.1 (client/render/model/BakedModelManager): a model for each model
// json on the class path that was asked for, else the missing model.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for client/render/model/BakedModelManager. */
public class class_1092 {
    private final class_1087 missing = new class_1087() {
        public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) { return List.of(); }
        public class_809 method_4709() { return class_809.field_4301; }
    };
    private final Map<class_2960, class_1087> models = new HashMap<>();

    public class_1087 method_4744() { return missing; } // getMissingModel

    /** Fabric's getModel(Identifier): the baked model of assets/<ns>/models/<path>.json. */
    public class_1087 getModel(class_2960 id) {
        return models.computeIfAbsent(id, k -> class_1092.class.getClassLoader()
                .getResource("assets/" + k.method_12836() + "/models/" + k.method_12832() + ".json") != null ? class_1087.flat() : missing);
    }
}
