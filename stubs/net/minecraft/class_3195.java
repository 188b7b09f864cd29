// Stand-in for Minecraft 1.20.1 (world/gen/structure/Structure): only what the mod uses.
package net.minecraft;

/** Stand-in for world/gen/structure/Structure. */
public class class_3195 {
    /** The structure registry: the keys of StructureKeys and one structure the mod doesn't target. */
    static class_2370<class_3195> registry() {
        class_2370<class_3195> registry = new class_2370<>(class_7924.field_41246, null);
        for (class_5321<class_3195> key : class_7058.ALL) registry.add(key, new class_3195());
        return registry;
    }
}
