// Stand-in for Minecraft 1.20.1 (client/gui/screen/ingame/HandledScreens): only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for client/gui/screen/ingame/HandledScreens. */
public class class_3929 {
    public static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) { // register
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    static <T extends class_1703> class_437 create(T handler, class_1661 inventory, class_2561 title) {
        // A handler type with no registered provider gives null here, while the game logs a
        // warning and opens no screen.
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(handler.method_17358());
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    /** Stand-in for client/gui/screen/ingame/HandledScreens$Provider. */
    @FunctionalInterface
    public interface class_3930<H extends class_1703, U extends class_437> {
        U create(H handler, class_1661 inventory, class_2561 title);
    }
}
