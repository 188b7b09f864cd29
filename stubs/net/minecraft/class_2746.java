// Stand-in for Minecraft 1.20.1 (state/property/BooleanProperty): only what the mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.List;

/** Stand-in for state/property/BooleanProperty. */
public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) {
        super(name, Boolean.class);
    }

    public static class_2746 method_11825(String name) { return new class_2746(name); } // of

    @Override
    public Collection<Boolean> method_11898() { return List.of(true, false); }
}
