// Stand-in for Minecraft 1.20.1 (state/State): only what the mod uses.
package net.minecraft;

import java.util.Map;

/** Stand-in for state/State: an owner and one value per property; `with` gives the shared state. */
public class class_2688<O, S> {
    protected final O field_24739; // owner
    private final Map<class_2769<?>, Comparable<?>> values;
    Map<Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.field_24739 = owner;
        this.values = values;
    }

    public Map<class_2769<?>, Comparable<?>> method_11656() { return values; } // getEntries

    public <T extends Comparable<T>> boolean method_28498(class_2769<T> property) { return values.containsKey(property); } // contains

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " as it does not exist in " + field_24739);
        return property.method_11902().cast(v);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { // with
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " as it does not exist in " + field_24739);
        Map<class_2769<?>, Comparable<?>> next = new java.util.LinkedHashMap<>(values);
        next.put(property, value);
        S s = table.get(next);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value + " on " + field_24739);
        return s;
    }

    @Override
    public String toString() {
        // Prints the values as a map in braces, not in the game's bracketed name=value form.
        return field_24739 + String.valueOf(values);
    }
}
