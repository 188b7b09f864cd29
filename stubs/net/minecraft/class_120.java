// Stand-in for Minecraft 1.20.1 (loot/function/ConditionalLootFunction): only what the mod uses.
package net.minecraft;

/** Stand-in for loot/function/ConditionalLootFunction. */
public abstract class class_120 implements class_117 {
    /** Stand-in for loot/function/ConditionalLootFunction$Builder. */
    public abstract static class class_121<T extends class_121<T>> implements class_117.class_118 {
    }

    static class_121<?> builder(class_117 function) {
        return new Simple(function);
    }

    private static final class Simple extends class_121<Simple> {
        private final class_117 function;

        Simple(class_117 function) {
            this.function = function;
        }

        @Override
        public class_117 method_515() { return function; }
    }
}
