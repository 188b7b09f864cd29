// Stand-in for Minecraft 1.20.1 (screen/ScreenHandlerContext): only what the mod uses.
package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for screen/ScreenHandlerContext: a world and a position, or none. */
public interface class_3914 {
    class_3914 field_17304 = new class_3914() { // EMPTY
        @Override
        public <T> T method_17396(BiFunction<class_1937, class_2338, T> getter, T defaultValue) { return defaultValue; }
    };

    <T> T method_17396(BiFunction<class_1937, class_2338, T> getter, T defaultValue); // get

    static class_3914 method_17392(class_1937 world, class_2338 pos) { // create
        return new class_3914() {
            @Override
            public <T> T method_17396(BiFunction<class_1937, class_2338, T> getter, T defaultValue) { return getter.apply(world, pos); }
        };
    }
}
