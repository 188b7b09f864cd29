// Stand-in for Minecraft 1.20.1 (state/property/EnumProperty): only what the mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.List;

/** Stand-in for state/property/EnumProperty. */
public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        // Nothing here rejects an empty value list, which the game's EnumProperty refuses.
        this.values = values;
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) { // of
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }

    @Override
    public Collection<T> method_11898() { return values; }
}
