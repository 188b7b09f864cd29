// Stand-in for Minecraft 1.20.1 (state/property/DirectionProperty): only what the mod uses.
package net.minecraft;

import java.util.List;

/** Stand-in for state/property/DirectionProperty. */
public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, List<class_2350> values) {
        super(name, class_2350.class, values);
    }

    public static class_2753 horizontal(String name) {
        return new class_2753(name, List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    }
}
