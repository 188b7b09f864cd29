// Stand-in for Minecraft 1.20.1 (entity/data/TrackedDataHandler): only what the mod uses.
package net.minecraft;

import java.util.function.UnaryOperator;

/** Stand-in for entity/data/TrackedDataHandler: how a value is copied to the other side. */
public interface class_2941<T> {
    T method_12714(T value); // copy

    static <T> class_2941<T> of(UnaryOperator<T> copy) {
        return copy::apply;
    }
}
