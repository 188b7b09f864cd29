// Stand-in for Minecraft 1.20.1 (client/render/item/ItemModels): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/item/ItemModels: an item's model is models/item/<id>. */
public class class_763 {
    private final class_1092 manager;

    public class_763(class_1092 manager) {
        this.manager = manager;
    }

    public class_1087 method_3308(class_1799 stack) { // getModel
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return manager.getModel(new class_2960(id.method_12836(), "item/" + id.method_12832()));
    }
}
