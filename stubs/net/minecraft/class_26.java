// Stand-in for Minecraft 1.20.1 (world/PersistentStateManager): states by id, saved to NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for world/PersistentStateManager. */
public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    /** What the last save wrote, by id (the world's data folder in the game). */
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) { // getOrCreate
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt != null ? readFunction.apply(nbt.method_10562("data")) : supplier.get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state, as a world save does. */
    public void method_125() { // save
        loaded.forEach((id, state) -> {
            if (state.method_79()) {
                class_2487 root = new class_2487();
                root.method_10566("data", state.method_75(new class_2487()));
                saved.put(id, root);
                state.method_78(false);
            }
        });
    }
}
