// Stand-in for Minecraft 1.20.1 (loot/entry/LeafEntry): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for loot/entry/LeafEntry: a weighted entry with functions. */
public abstract class class_85 extends class_79 {
    protected final int weight;
    protected final List<class_117> functions;

    protected class_85(int weight, List<class_117> functions) {
        this.weight = weight;
        this.functions = functions;
    }

    @Override
    public int weight() { return weight; }

    /** Stand-in for loot/entry/LeafEntry$Builder. */
    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        protected int weight = 1;
        protected final List<class_117> functions = new ArrayList<>();

        protected abstract T getThisBuilder();

        public T method_437(int w) { weight = w; return getThisBuilder(); } // weight

        public T method_438(class_117.class_118 function) { functions.add(function.method_515()); return getThisBuilder(); } // apply
    }
}
