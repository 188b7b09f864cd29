// Stand-in for Minecraft 1.20.1 (registry/DynamicRegistryManager): only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for registry/DynamicRegistryManager: the world's data-driven registries. */
public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key); // get

    /** The registries a world has: damage types read from data/, and structures. */
    static class_5455 create() {
        Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();
        registries.put(class_7924.field_42534, class_8110.loadRegistry());
        registries.put(class_7924.field_41246, class_3195.registry());
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                class_2378<?> registry = registries.get(key);
                if (registry == null) throw new IllegalStateException("Missing registry: " + key);
                return (class_2378<E>) registry;
            }
        };
    }
}
