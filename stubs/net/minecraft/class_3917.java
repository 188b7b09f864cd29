// Stand-in for Minecraft 1.20.1 (screen/ScreenHandlerType): only what the mod uses.
package net.minecraft;

/** Stand-in for screen/ScreenHandlerType. */
public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory) {
        this.factory = factory;
    }

    /** The client's handler for a screen the server opened. */
    public T create(int syncId, class_1661 inventory, class_2540 buf) {
        return factory.create(syncId, inventory);
    }

    /** Stand-in for screen/ScreenHandlerType$Factory. */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
