// Stand-in for Minecraft 1.20.1 (registry/RegistryKey): only what the mod uses.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for registry/RegistryKey: interned, so keys compare by identity as in the game. */
public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(registry + "/" + value, k -> new class_5321<>(registry, value));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { // of
        return of(registry.value, value);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) { // ofRegistry
        return of(new class_2960("root"), registry);
    }

    public class_2960 method_29177() { return value; } // getValue

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
