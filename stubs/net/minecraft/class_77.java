// Stand-in for Minecraft 1.20.1 (loot/entry/ItemEntry): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for loot/entry/ItemEntry. */
public class class_77 extends class_85 {
    private final class_1792 item;

    private class_77(class_1792 item, int weight, List<class_117> functions) {
        super(weight, functions);
        this.item = item;
    }

    @Override
    public class_1799 generate(class_5819 random) {
        class_1799 stack = new class_1799(item);
        // Functions run in the order they were added, and no loot conditions are tested, unlike
        // Minecraft's entries.
        for (class_117 f : functions) stack = f.apply(stack, random);
        return stack;
    }

    public static class_85.class_86<?> method_411(class_1935 item) { // builder
        return new Builder(item.method_8389());
    }

    private static final class Builder extends class_85.class_86<Builder> {
        private final class_1792 item;

        Builder(class_1792 item) {
            this.item = item;
        }

        @Override
        protected Builder getThisBuilder() { return this; }

        @Override
        public class_79 method_419() { return new class_77(item, weight, new ArrayList<>(functions)); }
    }
}
