// Stand-in for Minecraft 1.20.1 (registry/Registry): only what the mod uses.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

/** Stand-in for registry/Registry. */
public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey

    class_2960 method_10221(T value); // getId

    T method_10223(class_2960 id); // get

    Optional<class_5321<T>> method_29113(T value); // getKey

    Iterable<class_6880<T>> method_40286(class_6862<T> tag); // iterateEntries

    class_6880.class_6883<T> method_40290(class_5321<T> key); // entryOf

    boolean method_10250(class_2960 id); // containsId

    Set<class_2960> method_10235(); // getIds

    <V extends T> V add(class_5321<T> key, V value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { // register
        return registry.add(key, entry);
    }
}
