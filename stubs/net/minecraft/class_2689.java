// Stand-in for Minecraft 1.20.1 (state/StateManager): only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Stand-in for state/StateManager: every combination of the property values. */
public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states = new ArrayList<>();

    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.apply(owner, c);
            states.add(s);
            table.put(c, s);
        }
        for (S s : states) s.table = table;
    }

    public S method_11664() { return states.get(0); } // getDefaultState

    public List<S> method_11662() { return states; } // getStates

    /** Stand-in for state/StateManager$Builder. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... props) { // add
            // Takes any name and repeated properties, where the game's builder throws
            // IllegalArgumentException for an invalid or duplicate property name.
            properties.addAll(List.of(props));
            return this;
        }

        public class_2689<O, S> method_11668(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) { // build
            return new class_2689<>(owner, properties, factory);
        }
    }
}
