// Stand-in for Minecraft 1.20.1 (state/property/Property): only what the mod uses.
package net.minecraft;

import java.util.Collection;

/** Stand-in for state/property/Property: a name and its values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; } // getName
    public Class<T> method_11902() { return type; } // getType
    public abstract Collection<T> method_11898(); // getValues
}
