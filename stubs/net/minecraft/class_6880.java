// Stand-in for Minecraft 1.20.1 (registry/entry/RegistryEntry): only what the mod uses.
package net.minecraft;

/** Stand-in for registry/entry/RegistryEntry. */
public interface class_6880<T> {
    T comp_349(); // value

    /** Stand-in for registry/entry/RegistryEntry$Reference: a registered value with its key. */
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> method_40237() { return key; } // registryKey

        @Override
        public T comp_349() { return value; }
    }
}
